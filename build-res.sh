#!/bin/bash
# Android resources for a Maven build, with Debian's aapt (v1) and framework-res.apk (API 29).
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to
# target/aar/*.aar (compile/runtime scope) and target/aar-test/*.aar (test scope).
#  1. unzip each AAR to target/aar/<name>/; its classes.jar + libs/*.jar -> target/classes
#     (test AARs -> target/test-classes); rewrite the aapt2-only bits of its res/ for aapt v1
#  2. (ANDROID_ALL_JAR set) build target/aapt/fwpatch/framework-patch.apk: a second 'android'
#     package with the public attr/color/dimen/string/integer/bool ids that API 29 lacks
#  3. aapt package: app res + every AAR res -> target/aapt/resources.ap_ (for Robolectric),
#     the app's R.java and R.txt; then an R.java for each library package with the
#     symbols of the library's own R.txt and the app's ids (like AGP; aapt --extra-packages,
#     kept as FULL_R=1, puts every symbol in every library R: 25x more source, ~30 s slower)
set -euo pipefail
cd "$(dirname "$0")"
T=${BUILD_DIR:-target}
# Files of src/main/java left out of the build (README: "Files left out of the build")
LEFT_OUT=(
  com/devbrackets/android/exomedia/core/renderer/video/DefaultVideoRenderListener.kt
  com/yuyakaido/android/rxmedialoader/loader/AudioLoader.java
  com/yuyakaido/android/rxmedialoader/loader/VideoLoader.java
  com/project/gugu/music/app/GoogleMobileAdsConsentManager.kt
  com/project/gugu/music/databinding/ActivityAlbumDetailBinding.java
  com/project/gugu/music/databinding/FragmentNormalLayoutBinding.java
  com/project/gugu/music/databinding/LayoutAmoadAfioBinding.java
  com/project/gugu/music/databinding/LayoutVideoListHeaderBinding.java
  com/project/gugu/music/databinding/TimerLayoutBinding.java
)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAXRES=()   # AAPT_MAX_RES_VERSION=29 skips res/*-v30+ dirs (the default without the patch)
if [ -n "${AAPT_MAX_RES_VERSION:-}" ]; then MAXRES=(--max-res-version "$AAPT_MAX_RES_VERSION"); fi
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
quiet() { grep -vE 'caution: excluded|beyond type entryCount|entry count inconsistent|larger than entry count|Package not found for resource #0101|^$' || true; }

unpack() { # $1 = dir holding the copied *.aar, $2 = class output dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    if [ ! -f "$a" ]; then continue; fi
    d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>&1 | quiet; fi
    done
    if [ ! -d "$d/res" ]; then continue; fi
    # aapt2-only syntax: <id name=".."/>, <dimen>30%</dimen>, format= on a framework attr
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    # <macro> (material >= 1.9): inline every @macro/x, then drop the definitions
    if grep -rqs '<macro ' "$d"/res/values*; then
      cat "$d"/res/values*/*.xml | sed -nE 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1(["<])|\2\\1|g#p' > "$d/macros.sed"
      grep -rlZ '@macro/' "$d/res" | xargs -0 sed -i -E -f "$d/macros.sed"
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i '/<macro name=/d' {} +
    fi
  done
}
# 0. the tree kotlinc and javac compile: links to src/main/java and stubs/java, less LEFT_OUT
rm -rf $T/src-main; mkdir -p $T/src-main
for root in src/main/java stubs/java; do
  if [ -d $root ]; then cp -rs "$PWD/$root/." $T/src-main/; fi
done
for f in "${LEFT_OUT[@]}" ${LEFT_OUT_EXTRA:-}; do rm -f "$T/src-main/$f"; done
if [ -d $T/aar ]; then unpack $T/aar $T/classes; fi
if [ -d $T/aar-test ]; then unpack $T/aar-test $T/test-classes; fi

INCLUDES=(-I "$FRAMEWORK")
if [ -n "${ANDROID_ALL_JAR:-}" ]; then
  P=$T/aapt/fwpatch
  if [ ! -f $P/framework-patch.apk ]; then
    mkdir -p $P/res/values
    aapt dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([A-Za-z0-9_.]*\):.*/\1 \2/p' | sort -u > $P/old.txt
    TYPES="attr color dimen string integer bool"
    unzip -qo "$ANDROID_ALL_JAR" $(for t in $TYPES; do echo "android/R\$$t.class"; done) -d $P/cls
    javap -constants -cp $P/cls $(for t in $TYPES; do echo "android.R\$$t"; done) | awk '
      /^public final class android.R\$/ { t = $4; sub(/.*\$/, "", t); sub(/ .*/, "", t) }
      / static final int .* = [0-9]+;$/ { n = $5; v = $7; sub(/;/, "", v); print t, n, v }' |
      awk 'NR==FNR { have[$1" "$2]; next } !(($1" "$2) in have)' $P/old.txt - > $P/new.txt
    { echo '<resources>'
      while read -r t n id; do
        case $t in
          attr) echo "<attr name=\"$n\"/>" ;;   # format unknown: aapt v1 then takes any value
          color) echo "<color name=\"$n\">#0000</color>" ;;
          dimen) echo "<dimen name=\"$n\">0dp</dimen>" ;;
          string) echo "<string name=\"$n\">-</string>" ;;
          integer) echo "<integer name=\"$n\">0</integer>" ;;
          bool) echo "<bool name=\"$n\">false</bool>" ;;
        esac
        printf '<public type="%s" name="%s" id="0x%08x"/>\n' "$t" "$n" "$id"
      done < $P/new.txt
      echo '</resources>'; } > $P/res/values/values.xml
    echo '<manifest package="android"/>' > $P/AndroidManifest.xml
    aapt package -f -x -M $P/AndroidManifest.xml -S $P/res -F $P/framework-patch.apk
  fi
  INCLUDES+=(-I $P/framework-patch.apk)
elif [ ${#MAXRES[@]} -eq 0 ]; then
  MAXRES=(--max-res-version 29)   # no patch: API 30+ resource dirs can't compile
fi

# the "merged" manifest Robolectric reads: the app's, plus <uses-sdk> when it has none
MANIFEST=$T/aapt/AndroidManifest.xml; mkdir -p $T/aapt
perl -0pe 'unless (/<uses-sdk/) { s{(<manifest\b[^>]*>)}{$1\n    <uses-sdk android:minSdkVersion="'"${MIN_SDK:-21}"'" android:targetSdkVersion="'"${TARGET_SDK:-35}"'" />} }' \
  src/main/AndroidManifest.xml > $MANIFEST
APP_PKG=$(pkg_of $MANIFEST)
RES=(-S src/main/res)     # first -S wins: app, then libraries
for d in $T/aar/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then RES+=(-S "${d}res"); fi
done
# aapt v1 can't resolve a forward @id/x (aapt2 can): declare every @+id up front
mkdir -p $T/aapt/ids/values
{ echo '<resources>'
  for ((i = 1; i < ${#RES[@]}; i += 2)); do
    find "${RES[$i]}" -name '*.xml' ! -path '*/values*' -exec grep -ohE '@\+id/[A-Za-z0-9_.]+' {} + || true
  done | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > $T/aapt/ids/values/ids.xml
RES+=(-S $T/aapt/ids)
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
R=$T/generated-sources/r; rm -rf $R; mkdir -p $R
declare -A LIBS    # library package -> its AARs' R.txt files (AARs may share a package)
for d in $T/aar/*/; do
  p=$(pkg_of "${d}AndroidManifest.xml")
  if [ -s "${d}R.txt" ] && [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then LIBS[$p]+=" ${d}R.txt"; fi
done
EXTRA=()   # FULL_R=1: aapt --extra-packages writes every library R with all symbols (slower)
if [ -n "${FULL_R:-}" ]; then EXTRA=(--extra-packages "$(printf '%s\n' "${!LIBS[@]}" | paste -sd: -)"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors "${MAXRES[@]}" \
  -M $MANIFEST "${INCLUDES[@]}" "${RES[@]}" "${ASSETS[@]}" "${EXTRA[@]}" \
  -J $R -F $T/aapt/resources.ap_ --output-text-symbols $T/aapt 2>&1 | quiet
for p in "${!LIBS[@]}"; do
  if [ -n "${FULL_R:-}" ]; then break; fi
  mkdir -p "$R/${p//.//}"
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    ($2 " " $3) in val && !(($2 " " $3) in seen) {
      k = $2 " " $3; seen[k]; body[$2] = body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' $T/aapt/R.txt ${LIBS[$p]} > "$R/${p//.//}/R.java"
done
echo "aapt: $(( ${#RES[@]} / 2 )) res dirs; R.java for $APP_PKG + ${#LIBS[@]} library packages"
