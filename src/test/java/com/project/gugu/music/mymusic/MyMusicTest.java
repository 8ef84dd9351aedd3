/*
 * Starts the app's main screen before each test, finds the My Music fragment's view, and drives
 * its rows. It checks the intents they launch, the count labels, and the player's queue. Data is
 * seeded through MyMusicLocalDataSource on a separate joined thread (onDisk). UI results are
 * awaited with waitUntil, which runs due main-looper tasks and sleeps between checks. A
 * SlowSongServer or bound player service created by a test is released in tearDown.
 */
package com.project.gugu.music.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.project.gugu.music.R;
import com.project.gugu.music.downloads.SlowSongServer;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.ui.activity.DownloadManagerActivity;
import com.project.gugu.music.mvvm.ui.fragment.MyMusicFragment;
import com.project.gugu.music.player.PlayerTestSupport;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.download.DownloadHelper;
import com.project.gugu.music.ui.activity.LocalPlaylistActivity;
import com.project.gugu.music.ui.activity.MainActivity;
import com.project.gugu.music.ui.service.WindowPlayerService;

import java.util.function.BooleanSupplier;

import org.junit.After;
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

    /**
     * The intent extra under which the page passes the chosen PlaylistEntity to the screen it
     * opens.
     */
    private static final String EXTRA = "com.gugu.music.playlist_info";


    private MainActivity activity;
    private View page;
    private WindowPlayerService service;
    private SlowSongServer server;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyMusicFragment myMusic = null;
        // If several MyMusicFragment instances are attached, the last one found is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMusicFragment) {
                myMusic = (MyMusicFragment) f;
            }
        }
        assertNotNull(myMusic);
        page = myMusic.requireView();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
        if (service != null) service.stopService(false);
    }

    /**
     * Checks first, then runs the main-looper tasks already due (without moving the clock) and
     * sleeps 10 ms, for up to 500 rounds. The final assertTrue fails the test if the condition
     * still does not hold. An interrupt also fails it.
     */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs write on a new thread and joins it, so the data is in place before the test goes on.
     */
    static void onDisk(Runnable write) throws InterruptedException {
        Thread t = new Thread(write);
        t.start();
        t.join();
    }

    /**
     * The entity has no file and no download URL, and its title is "Song " + id; for example, "dl"
     * gives "Song dl".
     */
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

    /**
     * Depth-first search in child order, checking the root itself first. Returns the first view of
     * the type, or null if there is none.
     */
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
        // blockingFirst takes the count the source reports right now.
        return source.getPlaylistSongCount(playlistId).blockingFirst();
    }

    /** My Music's downloads row, then the swipe-menu "add" of the song titled so: the add-to-playlist dialog's list, filled. */
    private ListView addToPlaylist(String title) {
        // The downloads row launches the download manager. It is built from the captured intent
        // rather than started for real.
        page.findViewById(R.id.rl_download).performClick();
        DownloadManagerActivity downloads = Robolectric.buildActivity(DownloadManagerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = downloads.findViewById(R.id.recyclerView);
        // A one-element array, because the lambda may only capture effectively final locals but
        // must hand the row back.
        View[] row = new View[1];
        waitUntil(() -> {
            // Re-measured on every round, because rows arrive asynchronously and only a fresh
            // layout creates views for them. If several rows have the title, the last one wins.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.text_title);
                if (text != null && text.getText().toString().equals(title)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        ((ViewGroup) row[0].findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The picker's list is filled asynchronously, so the test waits for at least one choice.
        waitUntil(() -> choices.getAdapter().getCount() > 0);
        return choices;
    }

    /** Each count rises as the app itself changes the data: a download, the add-to-playlist menu, the player. */
    @Test
    public void countsFollowTheData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyMusicLocalDataSource source = MyMusicLocalDataSource.getInstance(app);
        // Baselines are read from the database, because other tests may already have stored songs.
        // The labels are compared against these numbers rather than fixed ones.
        int fav = count(source, PlaylistEntity.FAVORITES_ID);
        int history = count(source, PlaylistEntity.HISTORY_ID);
        int downloaded = count(source, PlaylistEntity.DOWNLOADS_ID);
        waitUntil(() -> text(R.id.text_favorite_count).equals(fav + " songs")
                && text(R.id.text_history_count).equals(history + " songs")
                && text(R.id.tv_local_count).equals("Downloaded: " + downloaded)
                && text(R.id.tv_downloading_count).equals("Downloading: 0"));

        // the player service, bound as the app binds it; its media setup also lets the Discovery page
        // (an Aria listener of every task) preview the finished download as a ringtone
        service = PlayerTestSupport.bindPlayerService(app);
        // The server sends only the first quarter until finish(), which keeps the song in the
        // downloading count long enough to be seen.
        server = new SlowSongServer(app);
        MusicEntity download = song("dl");
        download.setDownloadUrl(server.url());
        DownloadHelper.getInstance(app).download(download);
        waitUntil(() -> text(R.id.tv_downloading_count).equals("Downloading: 1"));
        server.finish();
        waitUntil(() -> text(R.id.tv_local_count).equals("Downloaded: " + (downloaded + 1))
                && text(R.id.tv_downloading_count).equals("Downloading: 0"));

        ListView choices = addToPlaylist("Song dl");
        assertEquals(app.getString(R.string.my_music_favorites), choices.getAdapter().getItem(0));
        // Item 0 was just checked to be Favorites, so the Favorites count must rise by one.
        choices.performItemClick(null, 0, 0);
        waitUntil(() -> text(R.id.text_favorite_count).equals((fav + 1) + " songs"));

        // Playing a song must add it to history.
        PlayManager.play(song("played"), PlayerType.YOUTUBE);
        waitUntil(() -> text(R.id.text_history_count).equals((history + 1) + " songs"));
    }

    @Test
    public void downloadsRowOpensTheDownloadManager() {
        page.findViewById(R.id.rl_download).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
        // The download manager is opened on the downloads playlist, which is passed in the extra.
        assertEquals(PlaylistEntity.DOWNLOADS_ID, ((PlaylistEntity) next.getParcelableExtra(EXTRA)).getPlaylist_id());
        // Building the activity proves it starts with this intent.
        Robolectric.buildActivity(DownloadManagerActivity.class, next).setup();
    }

    @Test
    public void favoritesOpenTheirSongs() throws Exception {
        MyMusicLocalDataSource source = MyMusicLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        // Favorites is emptied and refilled with fav-a, then fav-b, so the list and queue checks
        // below know the contents.
        onDisk(() -> {
            for (MusicEntity song : source.getPlaylistSongs(PlaylistEntity.FAVORITES_ID).blockingFirst()) {
                source.removeFromPlaylist(PlaylistEntity.FAVORITES_ID, song);
            }
            source.addToPlaylist(PlaylistEntity.FAVORITES_ID, song("fav-a"));
            source.addToPlaylist(PlaylistEntity.FAVORITES_ID, song("fav-b"));
        });
        int songs = count(source, PlaylistEntity.FAVORITES_ID);
        page.findViewById(R.id.favorite_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalPlaylistActivity.class.getName(), next.getComponent().getClassName());
        // The player service is bound before the list opens, so play-all has a player to report
        // its type.
        service = PlayerTestSupport.bindPlayerService(RuntimeEnvironment.getApplication());
        LocalPlaylistActivity local = Robolectric.buildActivity(LocalPlaylistActivity.class, next).setup().get();
        RecyclerView list = local.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == songs);
        local.findViewById(R.id.toolbar_playAll).performClick();
        // Play-all queues every favorite: fav-b, added last, ends the queue, and playback starts
        // at position 0.
        assertEquals(songs, PlayManager.getPlayQueue().size());
        assertEquals("fav-b", PlayManager.getPlayQueue().get(songs - 1).getVideoId());
        assertEquals(0, PlayManager.getPlayPosition());
        // Songs without a file or URL (as history holds them) play in the YouTube player.
        assertEquals(PlayerType.YOUTUBE, service.getPlayerType());
        waitUntil(() -> list.getChildCount() > 1);
        // Tapping the second row moves playback to queue position 1.
        list.getChildAt(1).performClick();
        assertEquals(1, PlayManager.getPlayPosition());
    }

    @Test
    public void aNewCollectionIsListedAndOffered() throws Exception {
        MyMusicLocalDataSource source = MyMusicLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        // A song titled "Song trip" is put into downloads so addToPlaylist can find its row.
        onDisk(() -> source.addToPlaylist(PlaylistEntity.DOWNLOADS_ID, song("trip")));
        RecyclerView collections = page.findViewById(R.id.collect_recycler);
        // The number of collections before one is added. The page shows one row for each.
        int last = source.getCollections().blockingFirst().size();
        waitUntil(() -> collections.getChildCount() == last);
        page.findViewById(R.id.text_add_collect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Types the name into the first EditText found in the dialog's view tree.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Road trip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> collections.getChildCount() == last + 1);
        // The new collection's row is appended after the existing ones, at index last.
        View row = collections.getChildAt(last);
        assertEquals("Road trip", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        row.performClick();
        // Tapping the row launches a screen carrying the new collection in the extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        PlaylistEntity trip = next.getParcelableExtra(EXTRA);
        assertEquals("Road trip", trip.getName());

        ListView choices = addToPlaylist("Song trip");
        // In the picker, the new collection is expected at index last + 1, one place later than
        // its row in the page's list.
        assertEquals("Road trip", choices.getAdapter().getItem(last + 1));
        choices.performItemClick(null, last + 1, 0);
        // Done once the new collection holds exactly the one added song.
        waitUntil(() -> count(source, trip.getPlaylist_id()) == 1);
    }
}
