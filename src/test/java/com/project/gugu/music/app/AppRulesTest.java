/*
 * Checks app-wide rules under Robolectric. It covers which RxJava errors the app's global handler
 * drops and which it passes on, and how the cause-chain lookup walks a chain and where it stops.
 * It also covers the count-down timer's interval reports and cancel on the main looper, and
 * foreground/background tracking across several activities. The thread's uncaught handler is
 * captured when the test instance is built and put back after each test, because the error test
 * swaps in a recording handler.
 */
package com.project.gugu.music.app;

import android.app.Activity;
import android.os.Looper;

import com.project.gugu.music.utils.DownTimer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the app's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    /**
     * Read at construction, before any test body runs, so tearDown can restore the handler that
     * was in place; otherwise a recording handler could outlive its test.
     */
    private final Thread.UncaughtExceptionHandler uncaughtHandler =
            Thread.currentThread().getUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
    }

    @Test
    public void rxErrorHandlerBranches() throws Exception {
        // The assertions below rely on the app's own error handler, which onCreate's network task
        // installs, so the test waits for that task to finish first.
        AppTestSupport.awaitStart(AppTestSupport.app());
        // Collects what the handler passes on, in order; the checks below compare both its size
        // and its order.
        final List<Throwable> passedOn = AppJobsTest.recordUncaught();
        // dropped: a wrapped cause chain reaching a socket error, a composite with one IO error
        RxJavaPlugins.onError(new UndeliverableException(new RuntimeException(new SocketException())));
        // The composite holds an InterruptedIOException, an IOException subclass, so it counts as
        // an IO error and is dropped like the wrapped socket error above.
        RxJavaPlugins.onError(new CompositeException(new RuntimeException(), new InterruptedIOException()));
        // Neither error reached the recorder, so both were dropped.
        assertTrue(passedOn.isEmpty());
        // passed on: an IllegalStateException even with an IO cause, a composite without IO errors,
        // and any other error
        final IllegalStateException state = new IllegalStateException(new IOException());
        final CompositeException composite =
                new CompositeException(new RuntimeException("a"), new IllegalArgumentException("b"));
        final RuntimeException other = new RuntimeException("other");
        // Passed on despite its IOException cause: an IllegalStateException is not treated as an
        // IO error.
        RxJavaPlugins.onError(state);
        RxJavaPlugins.onError(composite);
        RxJavaPlugins.onError(other);
        // Three calls, three recordings, in call order.
        assertEquals(3, passedOn.size());
        // Throwable does not override equals, so this checks that the very same instance is passed
        // on, not a wrapper.
        assertEquals(state, passedOn.get(0));
        assertEquals(composite, passedOn.get(1));
        assertEquals(other, passedOn.get(2));
    }

    @Test
    public void hasAssignableCauseThrowableFollowsTheCauseChain() {
        final Throwable deep = new RuntimeException(new Exception(new InterruptedIOException()));
        // The chain is RuntimeException to Exception to InterruptedIOException; the third link is
        // assignable to IOException, so the result is true.
        assertTrue(MyApplication.hasAssignableCauseThrowable(deep, IOException.class));
        // The throwable itself is tested, not only its causes: a SocketException with no cause
        // still matches IOException.
        assertTrue(MyApplication.hasAssignableCauseThrowable(new SocketException(), IOException.class));
        // InterruptedIOException is not a SocketException, and neither outer link is, so no link
        // matches.
        assertFalse(MyApplication.hasAssignableCauseThrowable(deep, SocketException.class));
        // With no classes given, no link can match.
        assertFalse(MyApplication.hasAssignableCauseThrowable(deep));
        // A throwable that names itself as its cause; the walk must stop instead of looping
        // forever, and the test would hang if it did not.
        final Throwable selfCaused = new RuntimeException() {
            @Override
            public synchronized Throwable getCause() {
                return this;
            }
        };
        assertFalse(MyApplication.hasAssignableCauseThrowable(selfCaused, IOException.class));
    }

    @Test
    public void downTimerReportsTheTimeLeftEachIntervalAndCancelStopsIt() {
        final List<Long> remains = new ArrayList<>();
        final int[] finished = {0};
        final DownTimer timer = new DownTimer();
        // With 2500 ms total and 1000 ms interval, onInterval fires at 1000 ms with 1500 left and
        // at 2000 ms with 500 left, and onFinish fires at 2500 ms.
        timer.setTotalTime(2500);
        timer.setIntervalTime(1000);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onFinish() {
                finished[0]++;
            }

            @Override
            public void onInterval(long remain) {
                remains.add(remain);
            }
        });
        timer.start();
        // 2499 ms covers both interval ticks but stops one millisecond short of the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
        assertEquals(List.of(1500L, 500L), remains);
        assertEquals(0, finished[0]);
        // The last millisecond reaches 2500 ms, and onFinish runs exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, finished[0]);

        // The same timer and listener start again, so new reports append to the same list.
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Cancelled after the first tick of the second run, which recorded 1500; the 5000 ms that
        // follow add no tick and no finish.
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of(1500L, 500L, 1500L), remains);
        assertEquals(1, finished[0]);
    }

    @Test
    public void foregroundCallbacksSpanActivitiesAndFinishTheStack() {
        final List<String> events = new ArrayList<>();
        ForegroundCallbacks.get(AppTestSupport.app()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                events.add("foreground");
            }

            @Override
            public void onBecameBackground() {
                events.add("background");
            }
        });
        // setup() drives each activity through create, start and resume, so both are started at
        // once.
        final ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        final ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        // The first activity stopped while the second was still started, and the second is then
        // recreated; neither step may count as going to the background.
        second.recreate();
        // Two activities came up, but only one foreground event: the switch is counted for the
        // app, not per activity.
        assertEquals(List.of("foreground"), events);
        // Stopping the last started activity is what produces the background event.
        second.pause().stop();
        assertEquals(List.of("foreground", "background"), events);

        // get() with no argument returns the instance created above with the application;
        // finishing the stack reaches the stopped activity as well as the other.
        ForegroundCallbacks.get().finishActivityStack();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
    }
}
