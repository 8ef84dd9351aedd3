/*
 * Relays Aria download-task events to a DiscoveryAdapter: setListener stores the target, and each
 * callback calls the adapter method of the same name.
 */
package com.project.gugu.music.ui.adapter;

import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.core.scheduler.AptNormalTaskListener;

public final class DiscoveryAdapter$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    /**
     * Stays null until setListener runs, so callbacks depend on that call coming first.
     */
    private DiscoveryAdapter obj;

    @Override
    public void onPre(final DownloadTask task) {
        obj.onPre(task);
    }

    @Override
    public void onTaskComplete(final DownloadTask task) {
        obj.onTaskComplete(task);
    }

    @Override
    public void onTaskStop(final DownloadTask task) {
        obj.onTaskStop(task);
    }

    @Override
    public void onTaskRunning(final DownloadTask task) {
        obj.onTaskRunning(task);
    }

    @Override
    public void onTaskFail(final DownloadTask task, final Exception e) {
        // The exception is dropped; the adapter sees only the task and its state.
        obj.onTaskFail(task);
    }

    @Override
    public void onTaskCancel(final DownloadTask task) {
        obj.onTaskCancel(task);
    }

    @Override
    public void onTaskPre(final DownloadTask task) {
        obj.onTaskPre(task);
    }

    @Override
    public void onTaskStart(final DownloadTask task) {
        obj.onTaskStart(task);
    }

    @Override
    public void setListener(final Object obj) {
        // The cast means any target that is not a DiscoveryAdapter throws ClassCastException here.
        this.obj = (DiscoveryAdapter) obj;
    }
}
