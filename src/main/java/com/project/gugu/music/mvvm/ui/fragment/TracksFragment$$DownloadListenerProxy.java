/*
 * Forwards each Aria download callback to the TracksFragment passed to setListener. setListener
 * must run before any callback arrives, or obj is still null. The failure callback drops its
 * exception and passes only the task on to onTaskFail.
 */
package com.project.gugu.music.mvvm.ui.fragment;

import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.core.scheduler.AptNormalTaskListener;

public final class TracksFragment$$DownloadListenerProxy extends
        AptNormalTaskListener<DownloadTask> {

  private TracksFragment obj;

  @Override public void onPre(final DownloadTask task) {
    obj.onPre(task);
  }

  @Override public void onTaskComplete(final DownloadTask task) {
    obj.onTaskComplete(task);
  }

  @Override public void onTaskStop(final DownloadTask task) {
    obj.onTaskStop(task);
  }

  @Override public void onTaskRunning(final DownloadTask task) {
    obj.onTaskRunning(task);
  }

  @Override public void onTaskFail(final DownloadTask task, Exception e) {
    obj.onTaskFail(task);
  }

  @Override public void onTaskCancel(final DownloadTask task) {
    obj.onTaskCancel(task);
  }

  @Override public void onTaskStart(final DownloadTask task) {
    obj.onTaskStart(task);
  }

  @Override public void setListener(final Object obj) {
    // The cast fails with ClassCastException if any object other than a TracksFragment is passed
    // in.
    this.obj = (TracksFragment) obj;
  }
}
