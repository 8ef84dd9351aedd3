#!/bin/bash
# Starts the app under Robolectric, its host here: the API stand-in of stubs/server/ runs on a
# free port of 127.0.0.1, MyApplication and MainActivity start against it, the main screen's
# texts are printed and a screenshot is written to target/screenshots/main.png.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
mvn -B -ntp test -Dtest='AppJobsTest#startInitialisesTheAppAndMainActivityShowsItsPages' \
  > target/start.log 2>&1 || { cat target/start.log; exit 1; }
grep -E 'Main screen shows|Screenshot' target/start.log
