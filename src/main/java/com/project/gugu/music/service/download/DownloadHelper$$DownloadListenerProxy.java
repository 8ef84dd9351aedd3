/*
 * Forwards each Aria download callback to the DownloadHelper passed to setListener; Aria finds
 * this class by the listener's class name.
 */
package com.project.gugu.music.service.download;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadHelper$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  /**
   * Every callback forwards to this helper, so setListener must run before the first task event
   * arrives.
   */
  private DownloadHelper obj;

  @Override public void onTaskStart(final DownloadTask task) {
    obj.onTaskStart(task);
  }

  @Override public void onTaskRunning(final DownloadTask task) {
    obj.onTaskRunning(task);
  }

  @Override public void onTaskStop(final DownloadTask task) {
    obj.onTaskStop(task);
  }

  @Override public void onTaskCancel(final DownloadTask task) {
    obj.onTaskCancel(task);
  }

  /**
   * The exception is not passed on, because DownloadHelper.onTaskFail takes only the task.
   */
  @Override public void onTaskFail(final DownloadTask task, Exception e) {
    obj.onTaskFail(task);
  }

  @Override public void onTaskComplete(final DownloadTask task) {
    obj.onTaskComplete(task);
  }

  /**
   * The cast requires a DownloadHelper; any other listener type throws ClassCastException here.
   */
  @Override public void setListener(final Object obj) {
    this.obj = (DownloadHelper) obj;
  }
}
