package com.project.gugu.music.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.ui.activity.DownloadManagerActivity;
import com.project.gugu.music.mvvm.ui.fragment.MyMusicFragment;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.ui.activity.LocalPlaylistActivity;
import com.project.gugu.music.ui.activity.MainActivity;
import com.project.gugu.music.ui.service.WindowPlayerService;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The My Music page of the app's start screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicTest {

    private static final String EXTRA = "com.gugu.music.playlist_info";

    private MainActivity activity;
    private View page;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyMusicFragment myMusic = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMusicFragment) {
                myMusic = (MyMusicFragment) f;
            }
        }
        assertNotNull(myMusic);
        page = myMusic.requireView();
    }

    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static void onDisk(Runnable write) throws InterruptedException {
        Thread t = new Thread(write);
        t.start();
        t.join();
    }

    static MusicEntity song(String videoId) {
        MusicEntity song = new MusicEntity();
        song.setVideoId(videoId);
        song.setTitle("Song " + videoId);
        song.setChannelTitle("Channel");
        return song;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int count(MyMusicLocalDataSource source, long playlistId) {
        return source.getPlaylistSongCount(playlistId).blockingFirst();
    }

    /** The database outlives a test here, so counts are checked against what was there before. */
    @Test
    public void countsFollowTheData() throws Exception {
        MyMusicLocalDataSource source = MyMusicLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        int fav = count(source, PlaylistEntity.FAVORITES_ID);
        int history = count(source, PlaylistEntity.HISTORY_ID);
        int downloaded = count(source, PlaylistEntity.DOWNLOADS_ID);
        waitUntil(() -> text(R.id.text_favorite_count).equals(fav + " songs")
                && text(R.id.text_history_count).equals(history + " songs")
                && text(R.id.tv_local_count).equals("Downloaded: " + downloaded)
                && text(R.id.tv_downloading_count).equals("Downloading: 0"));
        onDisk(() -> {
            source.addToPlaylist(PlaylistEntity.FAVORITES_ID, song("count-a"));
            source.addToPlaylist(PlaylistEntity.FAVORITES_ID, song("count-b"));
            source.addToPlaylist(PlaylistEntity.HISTORY_ID, song("count-a"));
            source.addToPlaylist(PlaylistEntity.DOWNLOADS_ID, song("count-a"));
        });
        waitUntil(() -> text(R.id.text_favorite_count).equals((fav + 2) + " songs")
                && text(R.id.text_history_count).equals((history + 1) + " songs")
                && text(R.id.tv_local_count).equals("Downloaded: " + (downloaded + 1)));
    }

    @Test
    public void downloadsRowOpensTheDownloadManager() {
        page.findViewById(R.id.rl_download).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PlaylistEntity.DOWNLOADS_ID, ((PlaylistEntity) next.getParcelableExtra(EXTRA)).getPlaylist_id());
        Robolectric.buildActivity(DownloadManagerActivity.class, next).setup();
    }

    @Test
    public void favoritesOpenTheirSongs() throws Exception {
        MyMusicLocalDataSource source = MyMusicLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        onDisk(() -> {
            source.addToPlaylist(PlaylistEntity.FAVORITES_ID, song("fav-a"));
            source.addToPlaylist(PlaylistEntity.FAVORITES_ID, song("fav-b"));
        });
        int songs = count(source, PlaylistEntity.FAVORITES_ID);
        page.findViewById(R.id.favorite_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalPlaylistActivity.class.getName(), next.getComponent().getClassName());
        WindowPlayerService service = Robolectric.buildService(WindowPlayerService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WindowPlayerService.class),
                service.onBind(new Intent(app, WindowPlayerService.class)));
        MyApplication.getInstance().unbindService();
        MyApplication.getInstance().bindService();
        LocalPlaylistActivity local = Robolectric.buildActivity(LocalPlaylistActivity.class, next).setup().get();
        RecyclerView list = local.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == songs);
        local.findViewById(R.id.toolbar_playAll).performClick();
        assertEquals(songs, PlayManager.getPlayQueue().size());
        assertEquals("fav-b", PlayManager.getPlayQueue().get(songs - 1).getVideoId());
        assertEquals(0, PlayManager.getPlayPosition());
        waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        assertEquals(1, PlayManager.getPlayPosition());
        service.stopService(false);
    }

    @Test
    public void aNewCollectionIsListed() {
        RecyclerView collections = page.findViewById(R.id.collect_recycler);
        int last = MyMusicLocalDataSource.getInstance(RuntimeEnvironment.getApplication()).getCollections().blockingFirst().size();
        waitUntil(() -> collections.getChildCount() == last);
        page.findViewById(R.id.text_add_collect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Road trip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> collections.getChildCount() == last + 1);
        View row = collections.getChildAt(last);
        assertEquals("Road trip", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("Road trip", ((PlaylistEntity) next.getParcelableExtra(EXTRA)).getName());
    }
}
