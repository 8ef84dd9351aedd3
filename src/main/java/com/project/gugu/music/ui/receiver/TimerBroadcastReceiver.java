package com.project.gugu.music.ui.receiver;

import android.content.BroadcastReceiver;

/**
 * Receives the sleep timer's "action.timer" broadcasts: extra "remain" (ms left) on each tick and
 * extra "state" = {@link #TIMER_FINISHED} when the timer ends.
 */
public abstract class TimerBroadcastReceiver extends BroadcastReceiver {
    public static final int TIMER_FINISHED = 1;
}
