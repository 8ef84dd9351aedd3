/*
 * Holds the setup that every player test shares. It provides a started service and binder per
 * test, static helpers that run the paused main looper, and factories for local and YouTube items.
 * It also offers lookups on the floating player window that the service adds. Fields are filled by
 * startService before each test, and stopService stops the service after it.
 */
package com.project.gugu.music.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import com.project.gugu.music.IMusicService;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.player.PlayQueueManager;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.ui.service.WindowPlayerService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts WindowPlayerService as the app binds it: the service's binder is registered for
 * bindService, then MyApplication binds again so PlayManager talks to it. Every media source
 * lasts DURATION ms and prepares at once.
 */
public abstract class PlayerTestSupport {

    /**
     * Used both by the media info provider and by tests that idleFor(DURATION) to reach a
     * completion.
     */
    static final int DURATION = 3000;

    Application app;
    WindowPlayerService service;
    IMusicService binder;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        service = bindPlayerService(app);
        // A second onBind for the test's own binder. asInterface returns the local object here, so
        // binder calls run directly on the test thread.
        binder = IMusicService.Stub.asInterface(service.onBind(new Intent(app, WindowPlayerService.class)));
    }

    /** Creates the service, in sequential play mode, and binds the app to it through MyApplication. */
    public static WindowPlayerService bindPlayerService(Application app) {
        // Every data source reports a 3000 ms duration and no preparation delay, so prepare
        // finishes as soon as the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        PlayQueueManager queueManager = PlayQueueManager.getInstance();
        // PlayQueueManager is a shared instance, so mode and shuffle are reset here to keep an
        // earlier test's settings from carrying over. switchShuffle toggles, so calling it while
        // shuffled turns shuffle off.
        queueManager.setPlayMode(0);
        if (queueManager.isShuffle()) {
            queueManager.switchShuffle(0);
        }
        WindowPlayerService service = Robolectric.buildService(WindowPlayerService.class).create().get();
        IBinder iBinder = service.onBind(new Intent(app, WindowPlayerService.class));
        // Makes bindService on the app connect to this service instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WindowPlayerService.class), iBinder);
        // Unbinding first lets the new bind connect to the service just created.
        MyApplication.getInstance().unbindService();
        MyApplication.getInstance().bindService();
        // The connection callback is posted to the main looper, so it needs an idle before
        // PlayManager can use the service.
        idle();
        return service;
    }

    @After
    public void stopService() {
        service.stopService(false);
    }

    /**
     * Runs only the tasks due now; the clock does not advance.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by ms and runs everything that falls due, such as progress updates
     * and completions.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static MusicEntity local(String name) {
        MusicEntity item = new MusicEntity();
        item.setTitle("title " + name);
        item.setChannelTitle("artist " + name);
        // The file path is what makes the item local; online() sets a video id instead.
        item.setFilePath("/music/" + name + ".mp3");
        return item;
    }

    static MusicEntity online(String videoId) {
        MusicEntity item = new MusicEntity();
        item.setTitle("video " + videoId);
        item.setChannelTitle("channel " + videoId);
        item.setVideoId(videoId);
        return item;
    }

    public static List<MusicEntity> locals(int count) {
        List<MusicEntity> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(local("song" + i));
        }
        return items;
    }

    /**
     * The player window's root, as the service added it to the WindowManager.
     */
    View window() {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Scans the views the service added, because the player window is found by its root id
        // rl_root. It returns null once the window is gone.
        List<View> views = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        for (View view : views) {
            if (view.getId() == R.id.rl_root) {
                return view;
            }
        }
        return null;
    }

    void click(int id) {
        // Clicks a view inside the floating window, then idles so posted work finishes before the
        // caller asserts.
        window().findViewById(id).performClick();
        idle();
    }

    /**
     * Waits up to 5 s for a write made off the main thread.
     */
    static boolean eventually(Callable<Boolean> check) throws Exception {
        // 100 tries 50 ms apart make about 5 s, followed by one final check.
        for (int i = 0; i < 100; i++) {
            if (check.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return check.call();
    }
}
