/*
 * Carries a download task's new state in an EventBus event of type 7. DownloadHelper posts one
 * whenever a song task starts, runs, stops, is cancelled, fails or completes.
 */
package com.project.gugu.music.service.eventbus.events;

/**
 * Posted (type 7) when a download task changes state.
 */
public class DownloadTaskEvent extends EventBusEvent {

    public static final int TYPE = 7;

    public enum TaskState {
        START, RUNNING, STOP, CANCEL, FAIL, COMPLETE
    }

    private final TaskState taskState;

    public DownloadTaskEvent(TaskState taskState) {
        super(TYPE);
        this.taskState = taskState;
    }

    public TaskState getTaskState() {
        return taskState;
    }
}
