package com.project.gugu.music.app;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the app's start work, which runs partly on worker threads. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Waits until onCreate's network task has installed the screen listener and error handler. */
    static void awaitStart(MyApplication app) throws Exception {
        final Field listener = MyApplication.class.getDeclaredField("mScreenListener");
        listener.setAccessible(true);
        waitFor(() -> {
            try {
                return listener.get(app) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        final long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }
}
