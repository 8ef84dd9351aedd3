/*
 * Singleton lifecycle callback that counts started activities and keeps a list of created ones.
 * When the count goes from zero to one, every listener gets onBecameForeground; when it returns to
 * zero, every listener gets onBecameBackground, unless the stop came from a configuration change.
 * get(Application) must run before get(), which throws otherwise.
 */
package com.project.gugu.music.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities: listeners learn when the first activity starts (foreground) and
 * when the last one stops (background), and {@link #finishActivityStack()} closes them all.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks sInstance;

    /**
     * Copy-on-write, so a listener can be added while a dispatch loop is iterating the list.
     */
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private final List<Activity> mActivities = new ArrayList<>();
    private final Application mApplication;
    private int mStarted;
    private boolean mChangingConfig;

    private ForegroundCallbacks(Application application) {
        mApplication = application;
    }

    public static synchronized ForegroundCallbacks get(Application application) {
        // A different Application instance replaces the singleton and registers the new one as its
        // callback; the same instance gets the existing singleton back.
        if (sInstance == null || sInstance.mApplication != application) {
            sInstance = new ForegroundCallbacks(application);
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public static ForegroundCallbacks get() {
        if (sInstance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised");
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void finishActivityStack() {
        // Iterates a copy because onActivityDestroyed removes entries from mActivities.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Example: A starts (count 1, foreground), B starts (2), A stops (1), B stops (0,
        // background). After a rotation, the stop leaves mChangingConfig set, so the restart
        // brings the count back to 1 without a foreground call, and the flag is then cleared.
        if (++mStarted == 1 && !mChangingConfig) {
            for (Listener listener : mListeners) listener.onBecameForeground();
        }
        mChangingConfig = false;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // a configuration change stops and restarts the activity without leaving the app
        mChangingConfig = activity.isChangingConfigurations();
        // The mStarted > 0 check keeps the count from going negative when a stop arrives for an
        // activity started before this callback was registered.
        if (mStarted > 0 && --mStarted == 0 && !mChangingConfig) {
            for (Listener listener : mListeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }
}
