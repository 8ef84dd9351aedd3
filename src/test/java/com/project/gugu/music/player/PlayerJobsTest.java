/*
 * Runs the player end to end under Robolectric, using the service and binder that
 * PlayerTestSupport sets up. Each job starts a queue through PlayManager and drives it with binder
 * calls, broadcasts, service commands or clicks on the floating window. It then checks
 * PlayManager's state and position, the window's views, the notification or the database. Time
 * moves only when a test calls idle or idleFor on the main looper, so completions come from
 * idleFor(DURATION). Shared settings, such as the static progress listener and MyApplication's
 * screen-off flag, are put back before a job ends.
 */
package com.project.gugu.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.player.PlayQueueManager;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.ui.activity.FullScreenPlayerActivity;
import com.project.gugu.music.ui.activity.LockScreenActivity;
import com.project.gugu.music.ui.activity.MainActivity;
import com.project.gugu.music.ui.interfaces.OnVideoStateListener;
import com.project.gugu.music.ui.service.WindowPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends PlayerTestSupport {

    /**
     * PlayManager reports state as an int, so the tests compare it with the ordinal of the YouTube
     * library's PlayerState enum.
     */
    private static final int PLAYING = PlayerConstants.PlayerState.PLAYING.ordinal();
    private static final int PAUSED = PlayerConstants.PlayerState.PAUSED.ordinal();

    /**
     * Each entry is {currentProgress, duration} as reported to progressListener; only job1
     * registers the listener.
     */
    private final List<long[]> progress = new ArrayList<>();
    private final OnVideoStateListener progressListener = new OnVideoStateListener() {
        @Override
        public void onProgressUpdate(long currentProgress, long duration, int bufferPercent) {
            progress.add(new long[]{currentProgress, duration});
        }

        @Override
        public void onVideoState(PlayerConstants.PlayerState state) {
        }

        @Override
        public void onVideoInfo(MusicEntity item) {
        }
    };

    /**
     * Starts count local items at position with the playlist tag "local" on the native player. It
     * then runs the main looper so preparing and starting finish before the caller asserts.
     */
    private void playLocals(int count, int position) {
        PlayManager.playAll(locals(count), position, "local", PlayerType.NATIVE);
        idle();
    }

    @Test
    public void job1_localListPlaysWithProgressToggleAndCompletion() {
        // The listener registry is static on WindowPlayerService, so the finally block removes the
        // listener again. Left in place, it would keep filling progress during later tests.
        WindowPlayerService.addListener(progressListener);
        try {
            playLocals(3, 0);
            assertEquals(PLAYING, PlayManager.getPlayerState());
            idleFor(1000);
            // After 1000 ms of a 3000 ms item, the last report must carry the full duration and a
            // position past 0.
            long[] last = progress.get(progress.size() - 1);
            assertEquals(DURATION, last[1]);
            assertTrue(last[0] > 0);

            PlayManager.playPause();
            idle();
            assertEquals(PAUSED, PlayManager.getPlayerState());
            PlayManager.playPause();
            idle();
            assertEquals(PLAYING, PlayManager.getPlayerState());

            // Next from 0 gives 1, and previous from 1 gives 0 again, so song0 plays from its
            // start before the completions below.
            service.onPlayNext();
            idle();
            assertEquals(1, PlayManager.getPlayPosition());
            service.onPlayLast();
            idle();
            assertEquals(0, PlayManager.getPlayPosition());

            // Mode 0: each completion goes on to the next item, and the last one stops.
            idleFor(DURATION);
            assertEquals(1, PlayManager.getPlayPosition());
            assertEquals(PLAYING, PlayManager.getPlayerState());
            // The second completion moves song1 on to song2. The third ends song2, the last item,
            // so play stops while song2 stays the playing music.
            idleFor(DURATION);
            idleFor(DURATION);
            assertEquals("title song2", service.getPlayingMusic().getTitle());
            assertNotEquals(PLAYING, PlayManager.getPlayerState());
        } finally {
            WindowPlayerService.removeListener(progressListener);
        }
    }

    @Test
    public void job2_youtubeItemSetsUpTheYouTubeViewAndWaitsForReady() throws Exception {
        // A video id with no file path makes online() an item for the YouTube player.
        PlayManager.play(online("v1"), PlayerType.YOUTUBE);
        idle();
        View window = window();
        assertEquals(View.VISIBLE, window.findViewById(R.id.youtube_player).getVisibility());
        assertEquals(View.INVISIBLE, window.findViewById(R.id.native_player).getVisibility());
        // The web player is not ready yet: the loading panel shows and nothing plays.
        assertEquals(View.VISIBLE, window.findViewById(R.id.rl_loading).getVisibility());
        // The binder already reports the type and name of the item, although nothing plays yet.
        assertEquals(PlayerType.YOUTUBE, binder.getPlayerType());
        assertEquals("video v1", binder.getSongName());
        assertEquals(PlayerConstants.PlayerState.UNKNOWN.ordinal(), PlayManager.getPlayerState());
    }

    @Test
    public void job3_queueInsertRemoveAndClearThroughTheBinder() throws Exception {
        playLocals(3, 1);
        MusicEntity x = local("x");
        // play() with one item inserts it at the playing position. song1 moves to index 2, and
        // position 1 now holds x, which plays.
        PlayManager.play(x, PlayerType.NATIVE);
        idle();
        assertEquals(Arrays.asList("title song0", "title x", "title song1", "title song2"), titles());
        assertEquals(1, PlayManager.getPlayPosition());
        assertEquals(x, binder.getPlayingMusic());

        // nextPlay puts y right after the playing item without changing what plays, and the check
        // needs no idle first.
        binder.nextPlay(local("y"), PlayerType.NATIVE);
        assertEquals(Arrays.asList("title song0", "title x", "title y", "title song1", "title song2"), titles());

        // Removing an item ahead of the playing one shifts the position down from 1 to 0 while x
        // keeps playing.
        binder.removeFromQueue(0);
        assertEquals(0, PlayManager.getPlayPosition());
        assertEquals(x, binder.getPlayingMusic());

        binder.clearQueue();
        idle();
        assertTrue(PlayManager.getPlayQueue().isEmpty());
        assertNull(binder.getPlayingMusic());
    }

    /**
     * Collects the queue's titles in order, so a whole queue compares with one assertEquals.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (MusicEntity item : PlayManager.getPlayQueue()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void job4_notificationAndItsBroadcastsAndCommands() {
        playLocals(3, 0);
        // The service's foreground notification must show the playing title and artist and carry
        // four actions.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("title song0", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("artist song0", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(4, notification.actions.length);

        // Each broadcast goes out through the app and is followed by idle, so the service's
        // receiver runs before the check.
        app.sendBroadcast(new Intent("action.notification.PLAY_NEXT"));
        idle();
        assertEquals(1, PlayManager.getPlayPosition());
        app.sendBroadcast(new Intent("action.notification.PLAY_PREVIOUS"));
        idle();
        assertEquals(0, PlayManager.getPlayPosition());
        app.sendBroadcast(new Intent("action.notification.PLAY_PAUSE"));
        idle();
        assertEquals(PAUSED, PlayManager.getPlayerState());

        // Screen off: the notification's controls are ignored, a pause command is not.
        MyApplication.getInstance().isScreenOff = true;
        app.sendBroadcast(new Intent("action.notification.PLAY_PAUSE"));
        app.sendBroadcast(new Intent("action.notification.PLAY_NEXT"));
        idle();
        assertEquals(PAUSED, PlayManager.getPlayerState());
        assertEquals(0, PlayManager.getPlayPosition());
        MyApplication.getInstance().isScreenOff = false;

        // The service is driven through onStartCommand with a SERVICE_CMD intent whose CMD_NAME
        // extra picks the command. Toggling from PAUSED must give PLAYING.
        service.onStartCommand(new Intent(WindowPlayerService.SERVICE_CMD)
                .putExtra(WindowPlayerService.CMD_NAME, WindowPlayerService.CMD_TOGGLE_PAUSE), 0, 2);
        idle();
        assertEquals(PLAYING, PlayManager.getPlayerState());
        service.onStartCommand(new Intent(WindowPlayerService.SERVICE_CMD)
                .putExtra(WindowPlayerService.CMD_NAME, WindowPlayerService.CMD_NEXT), 0, 3);
        idle();
        assertEquals(1, PlayManager.getPlayPosition());
    }

    @Test
    public void job5_headphonesUnpluggedPausePlayback() {
        playLocals(1, 0);
        assertEquals(PLAYING, PlayManager.getPlayerState());
        // This is the broadcast the system sends when audio output is about to become noisy, as
        // when headphones are unplugged.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals(PAUSED, PlayManager.getPlayerState());
    }

    @Test
    public void job6_windowStatesOpenTheirScreensAndCloseStopsTheService() {
        playLocals(1, 0);
        // Once playback starts the window state is 1. States 5 and 6 each open an activity, and
        // closing the player leads to -1.
        assertEquals(1, PlayManager.getWindowState());

        PlayManager.changeWindowState(5);
        assertEquals(FullScreenPlayerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built here. The exit
        // click on the floating window must then bring the state back to 1 and finish it.
        ActivityController<FullScreenPlayerActivity> fullScreen =
                Robolectric.buildActivity(FullScreenPlayerActivity.class).setup();
        click(R.id.iv_full_screen_exit);
        assertEquals(1, PlayManager.getWindowState());
        assertTrue(fullScreen.get().isFinishing());

        PlayManager.changeWindowState(6);
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class).setup();
        // Destroying the lock screen activity is enough to put the window state back to 1.
        lock.pause().stop().destroy();
        assertEquals(1, PlayManager.getWindowState());

        // Cleared so the next check sees only what the back-to-app click starts.
        shadowOf(app).clearNextStartedActivities();
        click(R.id.btn_back_to_app);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SecurityManager previous = System.getSecurityManager();
        // The close click ends in a process exit, and Runtime.exit asks checkExit first. This
        // manager turns that exit into a SecurityException so the test JVM survives.
        // checkPermission is emptied so that installing and restoring managers is not refused.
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
            View close = window().findViewById(R.id.btn_close_player);
            assertThrows(SecurityException.class, close::performClick);
        } finally {
            System.setSecurityManager(previous);
        }
        // The assertions pass after the exception, so the close click removed the window, set the
        // state to -1 and cleared every notification, foreground one included, before reaching the
        // exit.
        assertNull(window());
        assertEquals(-1, PlayManager.getWindowState());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void job7_youtubeItemsGoIntoHistory() throws Exception {
        MusicEntity item = online("h1");
        // played twice in quick succession, it is one row
        PlayManager.play(item, PlayerType.YOUTUBE);
        PlayManager.play(item, PlayerType.YOUTUBE);
        idle();
        assertOneRow(PlaylistEntity.HISTORY_ID, item);
    }

    /** The item lands in the playlist once, also when two adds ran at the same time. */
    private void assertOneRow(long playlistId, MusicEntity item) throws Exception {
        // eventually waits up to 5 s because the insert runs off the main thread; blockingFirst
        // reads the playlist's current contents.
        MyMusicLocalDataSource db = MyMusicLocalDataSource.getInstance(app);
        assertTrue(eventually(() -> db.getPlaylistSongs(playlistId).blockingFirst().contains(item)));
        // The 300 ms pause gives a second, slower insert time to land. Without it, a duplicate row
        // written after the first one could go uncounted.
        Thread.sleep(300);
        assertEquals(1, db.getPlaylistSongs(playlistId).blockingFirst().stream().filter(item::equals).count());
    }

    @Test
    public void job8_windowControls() throws Exception {
        // Twenty items give the shuffled walk below room to differ from the order 0..19.
        playLocals(20, 0);
        click(R.id.iv_full_play_pause);
        assertEquals(PAUSED, PlayManager.getPlayerState());
        click(R.id.iv_full_play_pause);
        assertEquals(PLAYING, PlayManager.getPlayerState());
        click(R.id.iv_full_play_next);
        assertEquals(1, PlayManager.getPlayPosition());
        click(R.id.iv_full_play_last);
        assertEquals(0, PlayManager.getPlayPosition());

        // Play mode 0 -> 1 (repeat one): the completion replays the same item.
        click(R.id.iv_full_play_mode);
        assertEquals(1, PlayQueueManager.getInstance().getPlayMode());
        idleFor(DURATION);
        // One completion later, mode 1 keeps position 0 and keeps playing.
        assertEquals(0, PlayManager.getPlayPosition());
        assertEquals(PLAYING, PlayManager.getPlayerState());

        // Shuffle: next walks a shuffled order through every item.
        click(R.id.iv_shuffle);
        // Starts at the position left playing when shuffle turned on and clicks next 19 times, so
        // visited holds 20 positions. Twenty distinct values mean each item came once.
        List<Integer> visited = new ArrayList<>();
        visited.add(PlayManager.getPlayPosition());
        for (int i = 1; i < 20; i++) {
            click(R.id.iv_full_play_next);
            visited.add(PlayManager.getPlayPosition());
        }
        assertEquals(20, new HashSet<>(visited).size());
        List<Integer> sequential = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            sequential.add(i);
        }
        assertNotEquals(sequential, visited);
        // Previous from the 20th visited position must go back to the 19th, visited.get(18), so
        // previous follows the same shuffled order backwards.
        click(R.id.iv_full_play_last);
        assertEquals(visited.get(18), Integer.valueOf(PlayManager.getPlayPosition()));

        MusicEntity playing = binder.getPlayingMusic();
        // Liking twice in a row must still leave a single favorites row for the item.
        click(R.id.iv_full_play_like);
        click(R.id.iv_full_play_like);
        assertOneRow(PlaylistEntity.FAVORITES_ID, playing);
    }
}
