/*
 * Robolectric tests that start the real app against a local API server process. They check its
 * start-up work, the main screen, the Rx error handler, screen-lock pausing, background and
 * foreground handling with the hourly config refresh, the sleep timer and the current user. setUp
 * starts the server before the app, waits for the start, binds the player service and saves the
 * thread's uncaught-exception handler. tearDown stops the service, puts the handler back and
 * resets the shared ad flag. Most checks play one local item through PlayManager, then run the
 * main looper with idle or idleFor so that posted work happens before an assertion.
 */
package com.project.gugu.music.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.project.gugu.music.BuildConfig;
import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.data.persistence.PersistenceDatabase;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.player.PlayerTestSupport;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.download.DownloaderImpl;
import com.project.gugu.music.service.entity.AppConfig;
import com.project.gugu.music.ui.activity.MainActivity;
import com.project.gugu.music.ui.fragment.DiscoveryFragment;
import com.project.gugu.music.ui.service.WindowPlayerService;
import com.project.gugu.music.utils.AdHelper;
import com.project.gugu.music.utils.LanguageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.schabi.newpipe.extractor.NewPipe;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.project.gugu.music.app.AppTestSupport.awaitStart;
import static com.project.gugu.music.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, each from the app's start (Robolectric creates MyApplication). */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The player reports its state as the int ordinal of PlayerState, so the expected values are
     * ordinals too.
     */
    private static final int PLAYING = PlayerConstants.PlayerState.PLAYING.ordinal();
    private static final int PAUSED = PlayerConstants.PlayerState.PAUSED.ordinal();

    private MyApplication app;
    private WindowPlayerService service;
    private SharedPreferences prefs;
    private Thread.UncaughtExceptionHandler uncaughtHandler;

    @Before
    public void setUp() throws Exception {
        // Must come before the app is used, since it points the API base URL property at the
        // server; later calls reuse the running server.
        ApiServerProcess.start();
        app = AppTestSupport.app();
        awaitStart(app);
        // the app binds again through its own calls, now to the real player service
        service = PlayerTestSupport.bindPlayerService(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Saved because recordUncaught swaps the handler, and the thread outlives each test.
        uncaughtHandler = Thread.currentThread().getUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        // false is used here; the sleep timer test shows that stopService(true) ends the process.
        service.stopService(false);
        Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
        // AdHelper is a process-wide singleton, so a flag left true by one test would carry into
        // the next.
        AdHelper.getInstance().onAdShowed = false;
    }

    /**
     * Native graphics mode is needed for the screenshot to contain drawn pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startInitialisesTheAppAndMainActivityShowsItsPages() throws Exception {
        // The start work has stored default preferences, installed the app's downloader and set an
        // Rx error handler.
        assertTrue(prefs.contains("save_data"));
        assertTrue(prefs.contains(LanguageUtil.KEY_LANGUAGE));
        assertTrue(NewPipe.getDownloader() instanceof DownloaderImpl);
        assertNotNull(RxJavaPlugins.getErrorHandler());

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.view_pager);
        final TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.tab_discovery), tabs.getTabAt(0).getText());
        assertEquals(app.getString(R.string.tab_my_music), tabs.getTabAt(1).getText());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DiscoveryFragment);
        // the start requests the config once, as a new install's first request
        waitFor(() -> prefs.contains("key_app_config"));
        // 5 is the download limit expected from the config the test server returns.
        assertEquals(5, AppConfig.getRewardedAd().getDownloadLimit());
        // The first-request flag of this app's metadata row is cleared once the config request has
        // been made.
        assertFalse(PersistenceDatabase.getInstance(app).appMetadataDao().getApp(BuildConfig.APPLICATION_ID)
                .blockingFirst().get(0).isFirstReq());
        // The visible texts and the screenshot are only printed and written for inspection;
        // nothing asserts on them.
        final List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Main screen shows: " + texts);
        final View screen = activity.getWindow().getDecorView();
        final Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory of the test run.
        final File png = new File("target/screenshots/main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
        playLocal();
        assertEquals(PLAYING, PlayManager.getPlayerState());
    }

    /** Plays a local item through PlayManager, as the app's lists do. */
    private void playLocal() {
        PlayManager.playAll(PlayerTestSupport.locals(1), 0, "local", PlayerType.NATIVE);
        // Runs the main-thread work that playAll posted, so the service reports PLAYING right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYING, service.getPlayerState());
    }

    @Test
    public void rxErrorHandlerDropsIoErrorsAndPassesOthersToTheThread() {
        final List<Throwable> passedOn = recordUncaught();
        // The handler swallows IOException and InterruptedException, so the recorder stays empty.
        RxJavaPlugins.onError(new java.io.IOException("io"));
        RxJavaPlugins.onError(new InterruptedException("stop"));
        assertTrue(passedOn.isEmpty());
        final IllegalStateException bug = new IllegalStateException("bug");
        // Any other throwable goes to the current thread's uncaught-exception handler, here the
        // recorder.
        RxJavaPlugins.onError(bug);
        assertEquals(1, passedOn.size());
        assertEquals(bug, passedOn.get(0));
    }

    @Test
    public void screenOffPausesWithDialogAndUnlockResumesOnlyThatPause() {
        playLocal();
        // Screen off pauses playback and, before isFirstUseApp has been set to false, shows the
        // first-use dialog.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSED, service.getPlayerState());
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.first_use_dialog),
                shadowOf(dialog).getMessage().toString());

        // Unlocking resumes because this pause came from screen off.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYING, service.getPlayerState());

        // a pause the user made stays
        PlayManager.playPause();
        // After the user's own pause, unlocking leaves the player paused.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSED, service.getPlayerState());

        // once confirmed, the dialog no longer shows
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button stores isFirstUseApp as false.
        assertFalse(prefs.getBoolean("isFirstUseApp", true));
        // The dialog count before the next screen off; it must not grow.
        final int shown = ShadowDialog.getShownDialogs().size();
        PlayManager.playPause();
        assertEquals(PLAYING, service.getPlayerState());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSED, service.getPlayerState());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backgroundAndForegroundSetWindowStatesAndRefreshTheConfigAfterAnHour() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        playLocal();
        final ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // With the activity resumed, the service's window state is 1; stopping sets 4, and
        // resuming while an ad shows sets -1.
        assertEquals(1, service.getCurWindowState());
        // the config the start fetched is dropped, so that a refresh shows
        waitFor(() -> prefs.contains("key_app_config"));
        // commit writes at once, so the removal is in place before the activity is stopped.
        prefs.edit().remove("key_app_config").commit();
        controller.pause().stop();
        assertEquals(4, service.getCurWindowState());
        AdHelper.getInstance().onAdShowed = true;
        controller.restart().resume();
        assertEquals(-1, service.getCurWindowState());
        AdHelper.getInstance().onAdShowed = false;

        // back within the hour: no config request
        controller.pause().stop();
        assertEquals(4, service.getCurWindowState());
        controller.restart().resume();
        assertEquals(1, service.getCurWindowState());
        // A short wait lets any request started by the resume finish; the key still being missing
        // shows that none was made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("key_app_config"));

        // back after more than an hour: the config is fetched from the API. The wall clock is
        // real here, so the background time is moved an hour back instead.
        controller.pause().stop();
        // Moving the private sessionExpiryTime back by 3_600_000 ms, one hour, makes the resume
        // find the session expired.
        final Field expiry = MyApplication.class.getDeclaredField("sessionExpiryTime");
        expiry.setAccessible(true);
        expiry.setLong(app, expiry.getLong(app) - 3_600_000);
        controller.restart().resume();
        waitFor(() -> prefs.contains("key_app_config"));
        assertEquals(5, AppConfig.getRewardedAd().getDownloadLimit());
    }

    @Test
    public void sleepTimerBroadcastsTheTimeLeftThenStopsThePlayer() {
        // the app reuses one Intent for every broadcast, so each is read when it arrives
        final List<String> received = new ArrayList<>();
        // Records each broadcast as it is sent, as remain/state, with -1 for a missing extra.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getLongExtra("remain", -1) + "/" + intent.getIntExtra("state", -1));
            }
        }, new IntentFilter("action.timer"), Context.RECEIVER_NOT_EXPORTED);
        playLocal();

        // the service's stopService(true) ends the process: here System.exit throws instead
        final SecurityManager previous = System.getSecurityManager();
        // Allows every permission but exit, which throws with the status in the message so the
        // test can catch it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // With 3000 ms left at the start, the ticks after 1000 and 2000 ms report 2000 and
            // 1000; no tick carries a state, hence -1.
            app.startTimer(3000);
            assertTrue(app.isSleepTimerEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(List.of("2000/-1", "1000/-1"), received);
            assertEquals(PLAYING, service.getPlayerState());
            // at the end the player stops and the process ends, before the TIMER_FINISHED broadcast
            assertEquals("exit 0", assertThrows(SecurityException.class,
                    () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))).getMessage());
            // Stopping left the player UNKNOWN, the window state -1 and the timer off.
            assertEquals(PlayerConstants.PlayerState.UNKNOWN.ordinal(), service.getPlayerState());
            assertEquals(-1, service.getCurWindowState());
            assertFalse(app.isSleepTimerEnabled());

            // a stopped timer neither broadcasts nor stops anything
            app.startTimer(3000);
            // One more tick at 1000 ms sends 2000/-1. The two earlier ticks plus this one make the
            // 3 checked below, since nothing follows stopTimer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            app.stopTimer();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            assertEquals(3, received.size());
            assertFalse(app.isSleepTimerEnabled());
        } finally {
            // Restored even on failure, so later code in the JVM is not blocked from exiting.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void currentUserIsReadFromTheStoredJsonOrIsTryout() {
        // With no stored user info there is no user, and the id falls back to "tryout".
        assertNull(app.getCurrentUser());
        assertEquals("tryout", app.getCurrentUserId());
        // commit makes the JSON readable at once; the id is parsed from it.
        prefs.edit().putString("key_user_info", "{\"id\":\"u42\"}").commit();
        assertEquals("u42", app.getCurrentUserId());
    }

    /**
     * Replaces the current thread's uncaught-exception handler with one that collects what it
     * receives into the returned list.
     */
    static List<Throwable> recordUncaught() {
        final List<Throwable> passedOn = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        return passedOn;
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with its children, and
     * keeps non-empty TextView texts in tree order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
