/*
 * Builds three executors once in the constructor and returns the same instances on every call.
 * Tasks sent to diskIO run one at a time in submission order, up to three networkIO tasks run at
 * once, and mainThread tasks are queued on the main looper.
 */
package com.project.gugu.music.app;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executors: one thread for disk work, a small pool for network work and the main thread.
 */
public class AppExecutors {

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    public AppExecutors() {
        diskIO = Executors.newSingleThreadExecutor();
        networkIO = Executors.newFixedThreadPool(3);
        mainThread = new MainThreadExecutor();
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // post only queues the task, so it runs later even when execute is called from the
            // main thread.
            mainThreadHandler.post(command);
        }
    }
}
