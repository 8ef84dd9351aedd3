/*
 * Drives the app under Robolectric from the start screen's discovery list into a playlist, then
 * uses the first song's swipe menu both to add it to a playlist and to download it. The download
 * is then followed in the download manager's tabs while the local song server holds back most of
 * the file and then releases it. waitUntil advances the main looper and also sleeps in real time,
 * so the network and database threads can post their results. The helpers measure and lay out each
 * RecyclerView by hand so its row views exist before they are read or clicked. The server field is
 * closed after the test.
 */
package com.project.gugu.music.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.project.gugu.music.R;
import com.project.gugu.music.app.ApiServerProcess;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.ui.activity.DownloadManagerActivity;
import com.project.gugu.music.mvvm.ui.dialog.PlaylistAppendDialog;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.entity.DiscoverySectionEntity;
import com.project.gugu.music.ui.activity.MainActivity;
import com.project.gugu.music.ui.activity.PlaylistActivity;
import com.project.gugu.music.ui.adapter.DiscoveryAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadingTabTest {

    /**
     * Set by the test. It is closed in tearDown, which also releases any connection threads still
     * waiting to send the rest of the song.
     */
    private SlowSongServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
    }

    /**
     * Polls for up to 500 rounds. Each round moves the main looper's clock 20 ms (running the
     * tasks that fall due), checks the condition, then sleeps 20 ms so background threads can
     * progress. That is at most about 500 × 40 ms = 20 s before the AssertionError. Interrupts are
     * ignored and the loop goes on.
     */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        throw new AssertionError("condition not reached");
    }

    private static String tab(Activity activity, int index) {
        // String.valueOf turns a tab without text into "null" instead of failing, so a waitUntil
        // comparison just stays false.
        return String.valueOf(((TabLayout) activity.findViewById(R.id.tab)).getTabAt(index).getText());
    }

    /** The downloading page's first row subtitle, or null. */
    private static String progressRow(Activity activity) {
        // Scans the pager's attached pages in child order and takes the first RecyclerView whose
        // adapter has at least one item. It returns null when no attached page is a non-empty
        // RecyclerView.
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter().getItemCount() > 0) {
                RecyclerView list = (RecyclerView) page;
                // Measuring at 1080×1920 and laying out creates the row views, so getChildAt(0) is
                // a real row.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                // While a download runs, this subtitle of the first row is expected to carry a
                // percentage.
                return String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.text_channel_title)).getText());
            }
        }
        return null;
    }

    /** The API stand-in's own data, with the first song of the first hot playlist served slowly. */
    private static String apiData(String songUrl) throws IOException {
        // Read relative to the test run's working directory.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/api-data.json")), StandardCharsets.UTF_8);
        // Only the first occurrence is swapped, so exactly one song points at the slow server and
        // the rest keep their URLs.
        return data.replaceFirst("files/tone-a.wav", songUrl);
    }

    /** App start, then the discovery page's first playlist. */
    private static PlaylistActivity openPlaylist() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Relies on the first attached fragment being the discovery page, with a RecyclerView as
        // its root view.
        RecyclerView discovery = (RecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView();
        DiscoveryAdapter adapter = (DiscoveryAdapter) discovery.getAdapter();
        // Discovery sections load in the background from the API, so the test waits until at least
        // one playlist section has arrived.
        waitUntil(() -> adapter.getData().stream().anyMatch(DiscoverySectionEntity::isPlaylist));
        // Finds the index of the first playlist section. The loop stops in range because the wait
        // above proved one exists.
        int position = 0;
        while (!adapter.getData().get(position).isPlaylist()) position++;
        // Scrolling and then laying out at 480×800 makes the view holder for that position exist,
        // so the click below has a target.
        discovery.scrollToPosition(position);
        discovery.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        discovery.layout(0, 0, 480, 800);
        discovery.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records a start intent; the PlaylistActivity is then built from that same
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PlaylistActivity.class, intent).setup().visible().get();
    }

    /** The swipe menu of the playlist's first song. */
    private static ViewGroup songMenu(PlaylistActivity playlist) {
        RecyclerView songs = playlist.findViewById(R.id.recycler_view);
        // Waits for more than one song, since the list is filled asynchronously after the activity
        // starts.
        waitUntil(() -> songs.getAdapter().getItemCount() > 1);
        songs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        songs.layout(0, 0, 480, 800);
        // The first row's swipe_right container holds the menu entries, in the order Add,
        // Download.
        return songs.getChildAt(0).findViewById(R.id.swipe_right);
    }

    /**
     * A TextView gives its text, and a ViewGroup recurses into its last child, so an
     * icon-plus-label entry yields its label. An empty group's getChildAt(-1) is null, which
     * matches neither type and gives "".
     */
    private static String text(View view) {
        return view instanceof TextView ? String.valueOf(((TextView) view).getText())
                : view instanceof ViewGroup ? text(((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1)) : "";
    }

    @Test
    public void aPlaylistSongIsAddedOrDownloadedFromItsSwipeMenuThenMovesFromTheDownloadingToTheDownloadedTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new SlowSongServer(app);
        // The server must exist first, because its random port is part of the URL written into the
        // API data.
        ApiServerProcess.startWith(apiData(server.url()));
        MyMusicLocalDataSource db = MyMusicLocalDataSource.getInstance(app);
        // Empties the downloads playlist so the tab counts start at zero and the later get(0) is
        // the song downloaded here.
        for (MusicEntity song : db.getPlaylistSongs(PlaylistEntity.DOWNLOADS_ID).blockingFirst()) {
            db.removeFromPlaylist(PlaylistEntity.DOWNLOADS_ID, song);
        }
        PlaylistActivity playlist = openPlaylist();
        ViewGroup menu = songMenu(playlist);
        // The swipe menu must hold exactly the two entries Add and Download.
        assertEquals(2, menu.getChildCount());
        assertEquals("Add", text(menu.getChildAt(0)));
        assertEquals("Download", text(menu.getChildAt(1)));

        // Add: the song goes into the playlist picked in the dialog (Favorites).
        menu.getChildAt(0).performClick();
        // Runs the click's posted work so the dialog fragment is attached before the fragment list
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistAppendDialog append = null;
        // If more than one PlaylistAppendDialog is attached, the last one found is used.
        for (Fragment fragment : playlist.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaylistAppendDialog) append = (PlaylistAppendDialog) fragment;
        }
        ListView choices = ((AlertDialog) append.getDialog()).getListView();
        // Row 0 is the first playlist in the picker.
        choices.performItemClick(choices, 0, choices.getAdapter().getItemId(0));
        // Done once Favorites holds a song whose download URL is this server's URL, which is the
        // song that was served slowly.
        waitUntil(() -> db.getPlaylistSongs(PlaylistEntity.FAVORITES_ID).blockingFirst().stream()
                .anyMatch(song -> server.url().equals(song.getDownloadUrl())));

        // Download: the storage permission first, then the confirmation.
        Dialog shown = ShadowDialog.getLatestDialog();
        songMenu(playlist).getChildAt(1).performClick();
        // Without media permission, the Download click only asks for READ_MEDIA_AUDIO.
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(playlist).getLastRequestedPermission().requestedPermissions[0]);
        assertSame(shown, ShadowDialog.getLatestDialog());
        // With both media permissions granted, the same click now shows the confirmation dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        songMenu(playlist).getChildAt(1).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button starts the download.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Activity activity = Robolectric.buildActivity(DownloadManagerActivity.class, new Intent()).setup().visible().get();
        // Only the first quarter of the file has been sent (16384 of 65536 bytes), so the song
        // stays in the Downloading tab until finish().
        waitUntil(() -> tab(activity, 1).equals("Downloading(1)"));
        // progressRow is called twice: once to check for null, once to read the text.
        waitUntil(() -> progressRow(activity) != null && progressRow(activity).contains("%"));

        // Releases the remaining 49152 bytes to every waiting connection.
        server.finish();
        // Tab 0 counts finished downloads, and tab 1 must drop back to zero.
        waitUntil(() -> tab(activity, 0).equals("Downloaded(1)") && tab(activity, 1).equals("Downloading(0)"));
        assertNull(progressRow(activity));
        MusicEntity song = db.getPlaylistSongs(PlaylistEntity.DOWNLOADS_ID).blockingFirst().get(0);
        assertEquals("Morning Calm I", song.getTitle());
        // Both the recorded size and the file on disk must be exactly 65536 bytes, so no part was
        // lost or written twice.
        assertEquals(SlowSongServer.SIZE, song.getFileSize());
        assertEquals(SlowSongServer.SIZE, new java.io.File(song.getFilePath()).length());
    }
}
