/*
 * Drives MainActivity's discovery screen end to end under Robolectric. Before each test a test
 * server is started and every media source is given a 3000 ms duration. Each test waits until the
 * discovery list shows its four section headers, then lays out rows, clicks them, and follows the
 * started intents into CommonActivity or PlaylistActivity built from the same intent. Static
 * helpers read a private ringtone field by reflection, lay out grids at fixed sizes, switch the
 * WRITE_SETTINGS app op and check the default sound's MediaStore row against the saved file's
 * bytes. The ringtone tests cover download, preview, the set-as dialog and the settings redirect,
 * and the others cover paging and opening a genre, artist or playlist.
 */
package com.project.gugu.music.discovery;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.ui.adapter.RingtoneAdapter;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.entity.DiscoverySectionEntity;
import com.project.gugu.music.ui.activity.CommonActivity;
import com.project.gugu.music.ui.activity.MainActivity;
import com.project.gugu.music.ui.activity.PlaylistActivity;
import com.project.gugu.music.ui.adapter.DiscoveryAdapter;
import com.project.gugu.music.ui.customview.HorizontalRecyclerView;
import com.project.gugu.music.ui.fragment.DiscoveryFragment;
import com.project.gugu.music.ui.service.WindowPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.project.gugu.music.discovery.DiscoveryTestSupport.COUNT;
import static com.project.gugu.music.discovery.DiscoveryTestSupport.find;
import static com.project.gugu.music.discovery.DiscoveryTestSupport.scrollToEnd;
import static com.project.gugu.music.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discovery jobs, each from the app's start with the API stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    /**
     * The three fields are filled in setUp for each test: the activity, the discovery list and its
     * adapter.
     */
    private MainActivity main;
    private RecyclerView list;
    private DiscoveryAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the activity is built, because the discovery content
        // loads once setup starts.
        DiscoveryTestSupport.startServer();
        // The second argument of MediaInfo is the preparation delay, here none.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The discovery fragment must come first, and its root view is the RecyclerView itself.
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof DiscoveryFragment);
        list = (RecyclerView) fragment.getView();
        adapter = (DiscoveryAdapter) list.getAdapter();
        // The content loads asynchronously; four headers mark that every section has arrived.
        waitFor(() -> headers().size() == 4);
    }

    private List<String> headers() {
        List<String> titles = new ArrayList<>();
        for (DiscoverySectionEntity item : adapter.getData()) {
            // Header items carry their title string as their object.
            if (item.isHeader()) titles.add((String) item.getObject());
        }
        return titles;
    }

    private int positionOf(String header) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Matches on the item's object, so only a header with that exact title is found; a
            // missing header fails the test.
            if (header.equals(adapter.getData().get(i).getObject())) return i;
        }
        throw new AssertionError(header);
    }

    private View row(int position) {
        // Scrolling to the position, to the end and back, then laying out at 480 by 800 is meant
        // to leave the row bound; if it is not, the assertion on the holder fails.
        list.scrollToPosition(position);
        scrollToEnd(list);
        list.scrollToPosition(position);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private Intent clickMore(String header) {
        // Returns the activity intent the More click started, or null if it started none.
        row(positionOf(header)).findViewById(R.id.ll_more).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static RingtoneAdapter ringtones(View row) {
        return (RingtoneAdapter) find(row, HorizontalRecyclerView.class).getAdapter();
    }

    static Ringtone playing(Object owner) throws Exception {
        // getDeclaredField only sees fields declared by the owner's own class, so a field
        // inherited from a superclass would not be found.
        Field field = owner.getClass().getDeclaredField("ringtone");
        field.setAccessible(true);
        return (Ringtone) field.get(owner);
    }

    static File saved(String title) {
        // A saved tone lives in the public Ringtones folder as its title plus ".wav", e.g. "Tone
        // 0" becomes Tone 0.wav.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), title + ".wav");
    }

    @Test
    public void discoveryShowsItsFourSections() {
        // The sections appear in this order.
        assertEquals(Arrays.asList("Genres", "Hot playlists", "Top artists", "Free ringtones"), headers());
        int playlists = 0, artists = 0;
        for (DiscoverySectionEntity item : adapter.getData()) {
            if (item.isPlaylist()) playlists++;
            if (item.isArtist()) artists++;
        }
        // Six playlist items and six artist items, counted by their own flags and not by position.
        assertEquals(6, playlists);
        assertEquals(6, artists);
        assertEquals("Genres", ((android.widget.TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
        // Row 1, right after the Genres header, is itself the genre strip with two genres.
        assertEquals(2, ((RecyclerView) row(1)).getAdapter().getItemCount());
        // the genre strip, bound again, keeps its one spacing
        adapter.notifyDataSetChanged();
        // Binding again must not stack another decoration; a second one would make the count 2.
        assertEquals(1, ((RecyclerView) row(1)).getItemDecorationCount());
        // The tone grid is the row after its header and holds nine tones.
        assertEquals(9, ringtones(row(positionOf("Free ringtones") + 1)).getItemCount());
    }

    @Test
    public void genreOpensItsPlaylistsPageByPage() throws Exception {
        RecyclerView strip = (RecyclerView) row(1);
        // Measuring with 0 specs (unspecified) then laying out gives the strip children to click.
        strip.measure(0, 0);
        strip.layout(0, 0, 480, 200);
        strip.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // fragmentType 7 and genreId 1 are the extras CommonActivity reads to show the genre's
        // playlists.
        assertEquals(7, intent.getIntExtra("fragmentType", 0));
        assertEquals(1, intent.getIntExtra("genreId", 0));
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        RecyclerView playlists = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> genreAdapter = (BaseQuickAdapter<?, ?>) playlists.getAdapter();
        // Pages arrive ten at a time: 10, then 20 after scrolling to the end, then all COUNT,
        // after which load-more must report End.
        waitFor(() -> genreAdapter.getData().size() == 10);
        scrollToEnd(playlists);
        waitFor(() -> genreAdapter.getData().size() == 20);
        scrollToEnd(playlists);
        waitFor(() -> genreAdapter.getData().size() == COUNT);
        waitFor(() -> genreAdapter.getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
        // The empty view stays hidden once playlists are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());
        // a playlist of the genre opens the remote playlist screen
        playlists.scrollToPosition(0);
        playlists.layout(0, 0, 480, 800);
        playlists.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the first playlist passes a PlaylistEntity with pid "p0" under the playlist_info
        // key.
        assertEquals("p0", ((PlaylistEntity) open.getParcelableExtra("com.gugu.music.playlist_info")).getPid());
    }

    @Test
    public void ringtoneDownloadsPlaysStopsAndIsSetAsDefault() throws Exception {
        // Ringtone downloads are enabled before the grid is touched.
        DiscoveryTestSupport.allowRingtoneDownloads(main.getApplication());
        View row = row(positionOf("Free ringtones") + 1);
        RingtoneAdapter ringtones = ringtones(row);
        RecyclerView grid = find(row, HorizontalRecyclerView.class);
        File file = saved("Tone 0");
        // Starts from an unsaved tone; delete simply returns false when no file exists.
        file.delete();
        // a tone not yet saved offers no set-as dialog
        allowWriteSettings(true);
        // Write access is allowed, yet the set-as button on an unsaved tone shows no dialog.
        grid.getChildAt(0).findViewById(R.id.iv_ringtone).performClick();
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Tapping the tone starts its download, and the indicator is visible while it runs.
        grid.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, first(grid).findViewById(R.id.indicator).getVisibility());
        // The preview is read from the discovery adapter's own ringtone field; the wait ends once
        // the file has bytes and that preview points at it.
        waitFor(() -> file.length() > 0 && playingNow(adapter, file));
        // The indicator hides once the download ends, and v_tag shows that the tone is saved.
        assertEquals(View.GONE, first(grid).findViewById(R.id.indicator).getVisibility());
        assertEquals(View.VISIBLE, first(grid).findViewById(R.id.v_tag).getVisibility());
        // A ringtone is no song download: Downloads stays empty.
        Thread.sleep(300);
        // The short sleep gives any background insert time to land, so a late write into Downloads
        // would still be caught by this count.
        assertEquals(0, (int) MyMusicLocalDataSource.getInstance(main).getPlaylistSongCount(PlaylistEntity.DOWNLOADS_ID).blockingFirst());
        // the set-as dialog, behind the WRITE_SETTINGS gate
        allowWriteSettings(false);
        // With the app op set to errored, the button opens the manage-write-settings screen from
        // the application context instead of a dialog.
        grid.getChildAt(0).findViewById(R.id.iv_ringtone).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(MyApplication.getInstance()).getNextStartedActivity().getAction());
        allowWriteSettings(true);
        grid.getChildAt(0).findViewById(R.id.iv_ringtone).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 2 of the dialog picks the notification sound, and the positive button applies it.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Notification sound set".equals(ShadowToast.getTextOfLatestToast()));
        // The notification setting must point at a notification MediaStore row holding the saved
        // file's bytes.
        assertDefaultSound(Settings.System.NOTIFICATION_SOUND, MediaStore.Audio.Media.IS_NOTIFICATION, file);
    }

    /** The default sound is a MediaStore row with the given flag that holds the saved file's bytes. */
    static void assertDefaultSound(String setting, String flag, File file) throws Exception {
        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
        // The setting stores a content URI as a string.
        Uri uri = Uri.parse(Settings.System.getString(resolver, setting));
        try (Cursor row = resolver.query(uri, new String[]{flag}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The single queried column, the given flag, must be 1 on the row the setting points
            // at.
            assertEquals(1, row.getInt(0));
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            // The stored sound must match the saved file byte for byte.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    static void allowWriteSettings(boolean allowed) {
        android.app.AppOpsManager appOps = MyApplication.getInstance().getSystemService(android.app.AppOpsManager.class);
        // MODE_ERRORED stands for a denied permission, MODE_ALLOWED for a granted one.
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                MyApplication.getInstance().getPackageName(),
                allowed ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
    }

    /** The grid's first row after a layout pass. */
    static View first(RecyclerView grid) {
        // An exact 960 by 400 measure and layout binds position 0, so its holder can be read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 960, 400);
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Whether the owner's latest preview is of the saved file (Robolectric's Ringtone does not sound). */
    static boolean playingNow(Object owner, File file) {
        try {
            Ringtone ringtone = playing(owner);
            // Ringtone.getUri is called by reflection, and its path is compared with the saved
            // file's absolute path; an empty file never counts.
            return file.length() > 0 && ringtone != null && file.getAbsolutePath().equals(
                    ((Uri) Ringtone.class.getMethod("getUri").invoke(ringtone)).getPath());
        } catch (Exception e) {
            // Any reflection failure fails the test rather than reading as "not playing".
            throw new AssertionError(e);
        }
    }

    @Test
    public void ringtoneMoreOpensTheTracksPageByPage() throws Exception {
        Intent intent = clickMore("Free ringtones");
        // fragmentType 3 selects the ringtone tracks page.
        assertEquals(3, intent.getIntExtra("fragmentType", 0));
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        Fragment tracks = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView recycler = find(tracks.getView(), RecyclerView.class);
        // Waits for the adapter and the first page of 20; the next line then loads more by calling
        // the fragment's onLoadMore directly instead of scrolling.
        waitFor(() -> recycler.getAdapter() != null && trackAdapter(recycler).getData().size() == 20);
        ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView.LoadMoreListener) tracks).onLoadMore();
        waitFor(() -> trackAdapter(recycler).getData().size() == COUNT);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        // a track not yet saved offers no set-as dialog
        allowWriteSettings(true);
        // Tone 2's file is removed so the track at position 2 is unsaved and its set-as button
        // shows no dialog.
        saved("Tone 2").delete();
        recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_ringtone).performClick();
        assertNull(ShadowAlertDialog.getLatestDialog());
        // a saved track plays at once
        File file = saved("Tone 1");
        file.getParentFile().mkdirs();
        // Copying a WAV into place makes Tone 1 count as saved without any download.
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/files/tone-a.wav"), file.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // No wait: a saved track's preview is already set when the click returns.
        assertTrue(playingNow(tracks, file));
        // and is set as the phone ringtone, the dialog's first choice
        recycler.layout(0, 0, 480, 800);
        // The positive button on the next line is pressed without picking an item, so the dialog's
        // default first choice, the phone ringtone, applies.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_ringtone).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Phone ringtone set".equals(ShadowToast.getTextOfLatestToast()));
        assertDefaultSound(Settings.System.RINGTONE, MediaStore.Audio.Media.IS_RINGTONE, file);
    }

    static RingtoneAdapter trackAdapter(RecyclerView recycler) {
        // The swipe list wraps the adapter; getOriginAdapter returns the RingtoneAdapter
        // underneath.
        return (RingtoneAdapter) ((com.yanzhenjie.recyclerview.SwipeRecyclerView) recycler).getOriginAdapter();
    }

    @Test
    public void artistsMoreOpensTheArtistsAndAnArtistItsSongs() throws Exception {
        Intent intent = clickMore("Top artists");
        // fragmentType 2 selects the artists page, whose first page holds 18 artists.
        assertEquals(2, intent.getIntExtra("fragmentType", 0));
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        RecyclerView artists = find(activity.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        BaseQuickAdapter<?, ?> artistAdapter = (BaseQuickAdapter<?, ?>) artists.getAdapter();
        waitFor(() -> artistAdapter.getData().size() == 18);
        scrollToEnd(artists);
        waitFor(() -> artistAdapter.getData().size() == COUNT);
        artists.scrollToPosition(0);
        artists.layout(0, 0, 480, 800);
        artists.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), open.getComponent().getClassName());
        PlaylistEntity artist = open.getParcelableExtra("com.gugu.music.playlist_info");
        // An artist opens PlaylistActivity carrying its pid and name in a PlaylistEntity.
        assertEquals("p0", artist.getPid());
        assertEquals("Artist 0", artist.getName());
    }

    @Test
    public void playlistShowsItsSongsPageByPageAndPlaysATappedOne() throws Exception {
        // The service is created directly and its binder registered for its component, so the
        // app's bindService connects to this instance; unbinding first makes the app connect
        // again.
        WindowPlayerService service = Robolectric.buildService(WindowPlayerService.class).create().get();
        IBinder binder = service.onBind(new Intent(main, WindowPlayerService.class));
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(main, WindowPlayerService.class), binder);
        MyApplication.getInstance().unbindService();
        MyApplication.getInstance().bindService();
        // The row after the Hot playlists header holds its playlists, and a click on it opens the
        // first, "p0".
        row(positionOf("Hot playlists") + 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("p0", ((PlaylistEntity) intent.getParcelableExtra("com.gugu.music.playlist_info")).getPid());
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        RecyclerView songs = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> songAdapter = (BaseQuickAdapter<?, ?>)
                ((com.yanzhenjie.recyclerview.SwipeRecyclerView) songs).getOriginAdapter();
        waitFor(() -> songAdapter.getData().size() == 10);
        // Once songs show, the loading, empty and error layouts must all be hidden.
        for (int id : new int[]{R.id.layout_loading, R.id.layout_empty, R.id.layout_error}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        scrollToEnd(songs);
        waitFor(() -> songAdapter.getData().size() == 20);
        songs.scrollToPosition(3);
        songs.layout(0, 0, 480, 800);
        // the row sits in its swipe-menu layout
        ((ViewGroup) songs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.swipe_content))
                .getChildAt(0).performClick();
        // The play queue fills asynchronously after the tap.
        waitFor(() -> !PlayManager.getPlayQueue().isEmpty());
        // The item at the current play position is the tapped song, "Song 3" at position 3.
        MusicEntity played = PlayManager.getPlayQueue().get(PlayManager.getPlayPosition());
        assertEquals("Song 3", played.getTitle());
        // Stops the service built for this test.
        service.stopService(false);
    }
}
