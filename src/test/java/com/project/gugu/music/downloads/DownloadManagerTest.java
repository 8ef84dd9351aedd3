/*
 * Drives the download manager screen under Robolectric, reached through MainActivity's My Music
 * page, with the songs kept in the app database's downloads playlist and device audio served by a
 * test MediaStore provider. Tests seed the DOWNLOADS_ID playlist through MyMusicLocalDataSource on
 * an IO thread, open the screen, and poll the main looper until tab labels or laid-out rows match.
 * MEDIA and denied are static state shared with the provider; setUp clears them, registers the
 * provider and empties the downloads playlist, so every test starts from zero rows. The test that
 * plays binds the real player service, and tearDown stops it.
 */
package com.project.gugu.music.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.ui.activity.DownloadManagerActivity;
import com.project.gugu.music.mvvm.ui.dialog.PlaylistAppendDialog;
import com.project.gugu.music.player.PlayerTestSupport;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.AppDatabase;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.ui.activity.MainActivity;
import com.project.gugu.music.ui.activity.PlaylistItemManagerActivity;
import com.project.gugu.music.ui.service.WindowPlayerService;

import org.junit.After;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Covers tab counts, row text, tap to play, the add and delete swipe actions, a delete that needs
 * system consent, syncing device audio, sorting, and the empty and error layouts with tap to
 * retry.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** The rows MediaStore answers with: title, artist, path, size. */
    static final List<Object[]> MEDIA = new ArrayList<>();
    /** Whether reading MediaStore is refused, as without the storage permission. */
    static boolean denied;

    /** MediaStore of the test device: its audio rows, and delete requests that need consent. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded; it keeps no state of its own besides the
         * static fields.
         */
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Throws before building any row, so the sync run with denied set gets no data at all.
            if (denied) throw new SecurityException("no storage permission");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < MEDIA.size(); i++) {
                Object[] row = MEDIA.get(i);
                // With selection args, only rows whose path (index 2) equals args[0] are returned,
                // which is how a lookup by file path finds one song.
                if (args != null && !args[0].equals(row[2])) continue;
                List<Object> values = new ArrayList<>();
                for (String column : projection) {
                    switch (column) {
                        // _ID is the row's 1-based index in MEDIA, and any column not listed here
                        // reads as 0.
                        case MediaStore.Audio.Media._ID: values.add(i + 1L); break;
                        case MediaStore.Audio.Media.TITLE: values.add(row[0]); break;
                        case MediaStore.Audio.Media.ARTIST: values.add(row[1]); break;
                        case MediaStore.Audio.Media.DATA: values.add(row[2]); break;
                        case MediaStore.Audio.Media.SIZE: values.add(row[3]); break;
                        default: values.add(0L);
                    }
                }
                cursor.addRow(values.toArray());
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every method call is answered with an immutable PendingIntent under "result". The
            // consent test expects the activity to make an intent-sender request after a guarded
            // delete.
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("consent"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        /**
         * delete always reports one row removed; insert, update and getType return nothing.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private MyMusicLocalDataSource db;
    /** The real player service, for the tests that play. */
    private WindowPlayerService player;

    @Before
    public void setUp() {
        // The static provider state is reset first, because the provider reads it on every query.
        MEDIA.clear();
        denied = false;
        // Registers MediaProvider under MediaStore's authority, so content queries for media reach
        // it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        db = MyMusicLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        // Reads the first emission of the downloads playlist and removes each song from it, off
        // the main thread like every write here.
        offMain(() -> {
            for (MusicEntity item : db.getPlaylistSongs(PlaylistEntity.DOWNLOADS_ID).blockingFirst()) {
                db.removeFromPlaylist(PlaylistEntity.DOWNLOADS_ID, item);
            }
        });
    }

    @After
    public void tearDown() {
        // player stays null unless a test binds the service.
        if (player != null) player.stopService(false);
    }

    /** The data source's writes run off the main thread, as in the app. */
    private static void offMain(Runnable write) {
        // blockingAwait holds the test thread until the IO-thread work ends and rethrows its
        // error, so later steps see the data.
        Completable.fromRunnable(write).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * The path is <filesDir>/<title>.mp3, but no file is created here. A null channel leaves the
     * subtitle without its " • channel" part, as "second|2.0 KB" shows.
     */
    private static MusicEntity song(String title, String channel, long size) {
        MusicEntity item = new MusicEntity();
        item.setTitle(title);
        item.setChannelTitle(channel);
        item.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".mp3").getPath());
        item.setFileSize(size);
        item.setDownloadUrl("http://localhost/" + title);
        return item;
    }

    private void download(MusicEntity... items) {
        offMain(() -> {
            // Songs are added in argument order, and the list shows them in that order.
            for (MusicEntity item : items) db.addToPlaylist(PlaylistEntity.DOWNLOADS_ID, item);
        });
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Up to 250 rounds. Each advances the main looper by 20 ms, then sleeps 20 ms so
        // background threads can run, which gives about 5 s of real time before the
        // AssertionError.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        throw new AssertionError("condition not reached");
    }

    /** App start, My Music, then its "downloads" entry. */
    private DownloadManagerActivity openDownloadManager() {
        // View pager item 1 is My Music; its download entry exists only after that page's view is
        // built, hence the wait.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitUntil(() -> main.findViewById(R.id.rl_download) != null);
        main.findViewById(R.id.rl_download).performClick();
        // Under Robolectric the click only records the intent, so the test checks its target and
        // builds the activity itself, made visible so its views attach.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadManagerActivity.class, intent).setup().visible().get();
    }

    private static String tab(Activity activity, int index) {
        // Returns the tab label, e.g. "Downloaded(2)".
        return String.valueOf(((TabLayout) activity.findViewById(R.id.tab)).getTabAt(index).getText());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The texts of the downloaded list's rows, "title|subtitle". */
    private static List<String> rows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        // An empty result stands for no visible list, as when the empty or error layout replaces
        // the list.
        if (list == null || !list.isAttachedToWindow()) return rows;
        // Measuring at 1080x1920 and laying out binds the visible rows. Only children with a
        // text_title count, giving e.g. "first|1.5 KB • Channel".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.text_title);
            if (title != null) rows.add(title.getText() + "|" + ((TextView) row.findViewById(R.id.text_channel_title)).getText());
        }
        return rows;
    }

    /** Taps item `index` of the swipe menu of row `row`. */
    private static void tapSwipeMenu(Activity activity, int row, int index) {
        // rows() is called for its layout pass, so the row children exist. In these tests, menu
        // item 0 adds the song to a playlist and item 1 deletes it.
        rows(activity);
        ViewGroup menu = list(activity).getChildAt(row).findViewById(R.id.swipe_right);
        menu.getChildAt(index).performClick();
    }

    @Test
    public void tabsCountDownloadedAndDownloadingSongs() {
        // Songs written straight into the downloads playlist count as downloaded. The third, added
        // while the screen is open, must update the tab without reopening it.
        download(song("a", "ch", 1000), song("b", "ch", 2000));
        DownloadManagerActivity activity = openDownloadManager();
        waitUntil(() -> tab(activity, 0).equals("Downloaded(2)"));
        assertEquals("Downloading(0)", tab(activity, 1));

        download(song("c", "ch", 3000));
        waitUntil(() -> tab(activity, 0).equals("Downloaded(3)"));
    }

    @Test
    public void downloadedListShowsSizeAndChannelPlaysATappedSongAndDeletesWithTheFile() throws Exception {
        player = PlayerTestSupport.bindPlayerService(RuntimeEnvironment.getApplication());
        // 1536 bytes shows as "1.5 KB" and 2048 bytes as "2.0 KB"; second has no channel.
        MusicEntity first = song("first", "Channel", 1536);
        MusicEntity second = song("second", null, 2048);
        // Only first gets a real file, so the delete can be checked to remove it.
        new File(first.getFilePath()).createNewFile();
        download(first, second);
        DownloadManagerActivity activity = openDownloadManager();
        waitUntil(() -> rows(activity).size() == 2);
        assertEquals("first|1.5 KB • Channel", rows(activity).get(0));
        assertEquals("second|2.0 KB", rows(activity).get(1));

        // A tap plays the whole list from that song, in the native player.
        list(activity).getChildAt(1).performClick();
        // Tapping row 1 must queue both songs, with position 1, on the native player type.
        shadowOf(Looper.getMainLooper()).idle();
        List<MusicEntity> queue = PlayManager.getPlayQueue();
        assertEquals(2, queue.size());
        assertEquals("first", queue.get(0).getTitle());
        assertEquals(1, PlayManager.getPlayPosition());
        assertEquals(PlayerType.NATIVE, player.getPlayerType());

        // Deletes row 0: clickOnItem(0) picks the dialog's first list item and the positive button
        // confirms. Afterwards first's file must be gone and the tab must read 1.
        tapSwipeMenu(activity, 0, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(activity).size() == 1);
        assertEquals("second|2.0 KB", rows(activity).get(0));
        assertFalse(new File(first.getFilePath()).exists());
        waitUntil(() -> tab(activity, 0).equals("Downloaded(1)"));
    }

    /** The number of items in the swipe menu of row `row`. */
    private static int swipeMenuSize(Activity activity, int row) {
        rows(activity);
        ViewGroup menu = list(activity).getChildAt(row).findViewById(R.id.swipe_right);
        // 0 when the row has no swipe_right menu.
        return menu == null ? 0 : menu.getChildCount();
    }

    @Test
    public void everyRowOffersAddAndDeleteAndAddAppendsTheSongToThePlaylistPickedInTheDialog() {
        // A one-element array holds the id, because a local assigned inside the lambda must be
        // effectively final.
        long[] mix = new long[1];
        offMain(() -> mix[0] = db.createPlaylist("Mix"));
        download(song("added", "ch", 1024), song("b", "ch", 1), song("c", "ch", 1), song("d", "ch", 1));
        DownloadManagerActivity activity = openDownloadManager();
        waitUntil(() -> rows(activity).size() == 4);
        for (int row = 0; row < 4; row++) {
            assertEquals(2, swipeMenuSize(activity, row));
        }

        // Item 0 opens PlaylistAppendDialog as a fragment; idling lets its transaction commit
        // before the fragment search.
        tapSwipeMenu(activity, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistAppendDialog append = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaylistAppendDialog) append = (PlaylistAppendDialog) fragment;
        }
        assertNotNull(append);
        ListView choices = ((androidx.appcompat.app.AlertDialog) append.getDialog()).getListView();
        // The choices load asynchronously, so the test waits until "Mix" is the last of more than
        // one entry before clicking it.
        waitUntil(() -> choices.getAdapter().getCount() > 1 && "Mix".equals(choices.getAdapter().getItem(choices.getAdapter().getCount() - 1)));
        int last = choices.getAdapter().getCount() - 1;
        choices.performItemClick(choices, last, choices.getAdapter().getItemId(last));
        // The add is written off the main thread, so the Mix playlist is polled until it holds
        // only "added".
        waitUntil(() -> {
            List<MusicEntity> songs = db.getPlaylistSongs(mix[0]).blockingFirst();
            return songs.size() == 1 && songs.get(0).getTitle().equals("added");
        });
    }

    @Test
    public void deletingAFileTheSystemGuardsWaitsForTheUsersConsent() throws Exception {
        MusicEntity guarded = song("guarded", "ch", 10);
        // A path the app cannot delete by itself (a directory that is not empty).
        File path = new File(guarded.getFilePath());
        // A non-empty directory at the song's path makes a direct delete fail. MEDIA holds a row
        // for that path, so the lookup by path finds it.
        assertTrue(new File(path, "inner").mkdirs());
        MEDIA.add(new Object[]{"guarded", "ch", path.getPath(), 10L});
        download(guarded);
        DownloadManagerActivity activity = openDownloadManager();
        waitUntil(() -> rows(activity).size() == 1);

        tapSwipeMenu(activity, 0, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        // The consent request must carry code 4097, and the row stays until a result arrives.
        assertEquals(4097, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals(1, rows(activity).size());

        // RESULT_OK for that code completes the delete. The list then empties or is replaced by
        // the empty layout, and the tab drops to 0.
        activity.onActivityResult(4097, Activity.RESULT_OK, null);
        waitUntil(() -> rows(activity).isEmpty() || list(activity) == null || !list(activity).isAttachedToWindow());
        waitUntil(() -> tab(activity, 0).equals("Downloaded(0)"));
    }

    @Test
    public void syncAddsTheDevicesAudioFilesToTheDownloads() {
        // 4096 bytes will show as "4.0 KB" once synced.
        MEDIA.add(new Object[]{"local song", "Artist", "/sdcard/Music/local.mp3", 4096L});
        DownloadManagerActivity activity = openDownloadManager();
        waitUntil(() -> tab(activity, 0).equals("Downloaded(0)"));

        // a refused read adds nothing and leaves no error unhandled
        List<Throwable> unhandled = new ArrayList<>();
        // Records errors that RxJava could not deliver to a subscriber. The refused read must add
        // nothing here, and reset in finally restores the default handler.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            denied = true;
            shadowOf(activity).clickMenuItem(R.id.action_sync_medias);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), unhandled);
            assertEquals("Downloaded(0)", tab(activity, 0));
        } finally {
            RxJavaPlugins.reset();
        }
        // With reads allowed, sync adds the one MEDIA row to the downloads.
        denied = false;
        shadowOf(activity).clickMenuItem(R.id.action_sync_medias);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> tab(activity, 0).equals("Downloaded(1)"));
        waitUntil(() -> rows(activity).size() == 1);
        assertEquals("local song|4.0 KB • Artist", rows(activity).get(0));
    }

    @Test
    public void sortToastsWhenEmptyElseOpensTheEditorWhoseMovesAreKept() {
        DownloadManagerActivity empty = openDownloadManager();
        waitUntil(() -> tab(empty, 0).equals("Downloaded(0)"));
        // With no rows, sort only shows the playlist_no_data toast and starts no activity.
        shadowOf(empty).clickMenuItem(R.id.action_sort);
        assertEquals(empty.getString(R.string.playlist_no_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        download(song("one", "ch", 1024), song("two", "ch", 1024));
        // A second screen is opened after the songs are added, so it loads with two rows.
        DownloadManagerActivity activity = openDownloadManager();
        waitUntil(() -> rows(activity).size() == 2);
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistItemManagerActivity.class.getName(), intent.getComponent().getClassName());
        // The editor receives the downloads playlist as a PlaylistEntity under the playlist_info
        // key.
        PlaylistEntity playlist = intent.getParcelableExtra("com.gugu.music.playlist_info");
        assertEquals(PlaylistEntity.DOWNLOADS_ID, playlist.getPlaylist_id());

        PlaylistItemManagerActivity editor = Robolectric.buildActivity(PlaylistItemManagerActivity.class, intent).setup().visible().get();
        RecyclerView editorList = editor.findViewById(R.id.recyclerView);
        waitUntil(() -> editorList.getAdapter().getItemCount() == 2);
        // A layout pass binds the editor's rows. btn_down on row 0 moves "one" below "two", and
        // the open download manager must show the stored order.
        editorList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        editorList.layout(0, 0, 1080, 1920);
        editorList.getChildAt(0).findViewById(R.id.btn_down).performClick();
        waitUntil(() -> rows(activity).size() == 2 && rows(activity).get(0).startsWith("two|"));
        assertTrue(rows(activity).get(1).startsWith("one|"));
    }

    @Test
    public void emptyListShowsTheEmptyLayoutAndATapRetries() {
        DownloadManagerActivity activity = openDownloadManager();
        // With no downloads, ll_empty replaces the recycler view.
        waitUntil(() -> activity.findViewById(R.id.ll_empty) != null && activity.findViewById(R.id.ll_empty).isAttachedToWindow());
        assertNull(list(activity));

        // The tap shows the loading layout and loads again: still empty.
        View empty = activity.findViewById(R.id.ll_empty);
        // The tap detaches ll_empty at once while loading runs again. It returns because the list
        // is still empty.
        empty.performClick();
        assertFalse(empty.isAttachedToWindow());
        waitUntil(empty::isAttachedToWindow);

        // A song added later appears without a tap, and the empty layout goes away.
        download(song("late", "ch", 1024));
        waitUntil(() -> rows(activity).size() == 1);
        assertFalse(empty.isAttachedToWindow());
    }

    @Test
    public void aFailedReadShowsTheErrorLayoutAndATapRetries() {
        // The title is then rewritten as a one-byte BLOB, a row the list cannot read, so the
        // screen shows ll_error.
        download(song("broken", "ch", 1024));
        // A row the list cannot read: a title stored as bytes.
        offMain(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE streams SET title = ? WHERE title = ?", new Object[]{new byte[]{1}, "broken"}));
        DownloadManagerActivity activity = openDownloadManager();
        waitUntil(() -> activity.findViewById(R.id.ll_error) != null && activity.findViewById(R.id.ll_error).isAttachedToWindow());
        assertNull(list(activity));

        // Turns every BLOB title back into text. A tap on the error layout then reloads, and 1024
        // bytes shows as "1.0 KB".
        offMain(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE streams SET title = ? WHERE typeof(title) = 'blob'", new Object[]{"mended"}));
        View error = activity.findViewById(R.id.ll_error);
        error.performClick();
        assertFalse(error.isAttachedToWindow());
        waitUntil(() -> rows(activity).size() == 1);
        assertEquals("mended|1.0 KB • ch", rows(activity).get(0));
    }
}
