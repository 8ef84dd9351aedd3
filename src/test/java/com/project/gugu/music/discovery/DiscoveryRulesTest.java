/*
 * Checks, under Robolectric, how a genre page (CommonActivity) and a playlist screen
 * (PlaylistActivity) show their loading, empty and error overlays, keep their rows when recreated
 * or when a later page fails, and how ringtone rows react to taps and to a failed download. Each
 * test points the app at the local API server through the Injection.API_BASE_URL system property.
 * Some tests switch it to a silent socket to make a request hang, or to port 1 to make it fail,
 * and restore it in a finally block. Helpers find each screen's list whichever id it uses, and
 * encode overlay visibility as one string that a waitFor can compare.
 */
package com.project.gugu.music.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.ui.adapter.RingtoneAdapter;
import com.project.gugu.music.mvvm.utils.Injection;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.ui.activity.CommonActivity;
import com.project.gugu.music.ui.activity.PlaylistActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import static com.project.gugu.music.discovery.DiscoveryJobsTest.playingNow;
import static com.project.gugu.music.discovery.DiscoveryJobsTest.saved;
import static com.project.gugu.music.discovery.DiscoveryJobsTest.trackAdapter;
import static com.project.gugu.music.discovery.DiscoveryTestSupport.COUNT;
import static com.project.gugu.music.discovery.DiscoveryTestSupport.find;
import static com.project.gugu.music.discovery.DiscoveryTestSupport.scrollToEnd;
import static com.project.gugu.music.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The rules the discovery jobs rest on: overlays of a genre's page and of a playlist, and the
 * ringtone row states.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRulesTest {

    /**
     * Runs before each test: starts the API server, and makes every MediaPlayer source report a
     * 3000 ms duration with no preparation delay, so ringtone playback prepares at once.
     */
    @Before
    public void setUp() throws Exception {
        DiscoveryTestSupport.startServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * setup() takes the activity through create, start and resume. Callers pass 7 in the
     * genre-page tests and 3 in the ringtone test.
     */
    private static CommonActivity open(int type, int genreId) {
        return Robolectric.buildActivity(CommonActivity.class, intent(type, genreId)).setup().get();
    }

    /**
     * The genre title extra is always "Romantic"; only fragmentType and genreId vary between
     * calls.
     */
    private static Intent intent(int type, int genreId) {
        return new Intent(MyApplication.getInstance(), CommonActivity.class)
                .putExtra("fragmentType", type).putExtra("genreId", genreId).putExtra("genre", "Romantic");
    }

    private static PlaylistActivity playlist(String pid) {
        return Robolectric.buildActivity(PlaylistActivity.class, playlistIntent(pid)).setup().get();
    }

    /**
     * The entity carries only a pid and a name. "p0" matches the server's playlist of 25 songs,
     * while "none" matches no id, since the ids run p0 to p24.
     */
    private static Intent playlistIntent(String pid) {
        PlaylistEntity entity = new PlaylistEntity();
        entity.setPid(pid);
        entity.setName("List");
        return new Intent(MyApplication.getInstance(), PlaylistActivity.class)
                .putExtra("com.gugu.music.playlist_info", entity);
    }

    /** The list of a genre's page or of a playlist. */
    private static RecyclerView list(Activity activity) {
        // The genre page's list has the id recyclerView and the playlist's has recycler_view.
        // findViewById returns null for the id a screen lacks, so a null here falls through to the
        // other id.
        RecyclerView genre = activity.findViewById(R.id.recyclerView);
        return genre != null ? genre : activity.findViewById(R.id.recycler_view);
    }

    /**
     * The playlist list is a SwipeRecyclerView, whose getAdapter gives the library's wrapper, so
     * getOriginAdapter is used to reach the BaseQuickAdapter. A plain RecyclerView hands its
     * adapter over directly.
     */
    private static BaseQuickAdapter<?, ?> rows(Activity activity) {
        RecyclerView list = list(activity);
        return (BaseQuickAdapter<?, ?>) (list instanceof SwipeRecyclerView
                ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter());
    }

    /** The overlays' visibility, loading / empty / error, and the text of the one shown. */
    private static String overlays(Activity activity) {
        StringBuilder shown = new StringBuilder();
        // One sign per overlay, in the order loading, empty, error. For example, an empty list
        // gives "-+ Nothing here-" and a failed load gives "--+ Loading failed".
        for (int id : new int[]{R.id.layout_loading, R.id.layout_empty, R.id.layout_error}) {
            View overlay = activity.findViewById(id);
            shown.append(overlay.getVisibility() == View.VISIBLE ? "+" : "-");
            // The loading overlay adds no text, so a pending request yields just "+--".
            if (overlay.getVisibility() == View.VISIBLE && id != R.id.layout_loading) {
                shown.append(' ').append(find(overlay, TextView.class).getText());
            }
        }
        return shown.toString();
    }

    @Test
    public void genrePageAndPlaylistShowLoadingEmptyAndErrorWithoutPromisingARetry() throws Exception {
        // Genre 2 has no playlists and no playlist has the pid "none", so both screens settle on
        // the empty overlay.
        CommonActivity empty = open(7, 2);
        waitFor(() -> overlays(empty).equals("-+ Nothing here-"));
        PlaylistActivity none = playlist("none");
        waitFor(() -> overlays(none).equals("-+ Nothing here-"));

        // The real base URL is saved here and put back in finally, because the steps below point
        // it elsewhere and the other tests need the real server.
        String url = System.getProperty(Injection.API_BASE_URL);
        // The OS completes the connection into the backlog even though accept is never called, so
        // the request is sent but never answered.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // A server that takes the request and never answers: the playlist stays loading.
            System.setProperty(Injection.API_BASE_URL, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            // Checked at once rather than with waitFor: the request is still pending, so only the
            // loading overlay may be visible.
            assertEquals("+--", overlays(playlist("p0")));

            // With nothing listening on port 1, both loads fail. Each screen must show only the
            // error overlay, with exactly the text "Loading failed".
            System.setProperty(Injection.API_BASE_URL, "http://127.0.0.1:1/");
            CommonActivity failed = open(7, 1);
            waitFor(() -> overlays(failed).equals("--+ Loading failed"));
            PlaylistActivity failedPlaylist = playlist("p0");
            waitFor(() -> overlays(failedPlaylist).equals("--+ Loading failed"));
        } finally {
            System.setProperty(Injection.API_BASE_URL, url);
        }
    }

    @Test
    public void genrePageAndPlaylistKeepTheirRowsWhenRecreatedAndWhenALaterPageFails() throws Exception {
        // Both screens are built before the loop, so each loads its first page from the real
        // server; the loop then runs the same checks on each.
        List<ActivityController<? extends Activity>> screens = Arrays.asList(
                Robolectric.buildActivity(CommonActivity.class, intent(7, 1)).setup(),
                Robolectric.buildActivity(PlaylistActivity.class, playlistIntent("p0")).setup());
        String url = System.getProperty(Injection.API_BASE_URL);
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // accept waits at most 500 ms, so a screen that sends no request makes it throw
            // SocketTimeoutException instead of blocking.
            silent.setSoTimeout(500);
            for (ActivityController<? extends Activity> screen : screens) {
                // Restored on each pass, because the previous pass left the URL at port 1.
                System.setProperty(Injection.API_BASE_URL, url);
                // 10 rows is the first page, out of 25 playlists in genre 1 and 25 songs in p0, so
                // later pages remain.
                waitFor(() -> rows(screen.get()).getData().size() == 10);
                // re-created (the device turned), the screen keeps its first page and asks for no other
                System.setProperty(Injection.API_BASE_URL, "http://127.0.0.1:" + silent.getLocalPort() + "/");
                screen.recreate();
                // Proves the recreated screen sent no request: a request would have left a pending
                // connection, and accept would return instead of timing out.
                assertThrows(SocketTimeoutException.class, silent::accept);
                BaseQuickAdapter<?, ?> adapter = rows(screen.get());
                // The adapter is taken from the new activity and must already hold the same 10
                // rows without any fetch.
                waitFor(() -> adapter.getData().size() == 10);
                // a later page that fails marks the footer, under the rows
                System.setProperty(Injection.API_BASE_URL, "http://127.0.0.1:1/");
                // Binding the last row makes the load-more module ask for page two, which fails
                // against port 1.
                scrollToEnd(list(screen.get()));
                waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
                // A failed later page only sets the footer status to Fail: no overlay turns on,
                // and the first 10 rows stay.
                assertEquals("---", overlays(screen.get()));
                assertEquals(10, adapter.getData().size());
            }
        } finally {
            System.setProperty(Injection.API_BASE_URL, url);
        }
    }

    @Test
    public void ringtoneRowsFollowTapsAndAFailedDownload() throws Exception {
        // The ringtone list needs the INTERNET grant and registered free space before it will
        // download.
        CommonActivity activity = open(3, 0);
        DiscoveryTestSupport.allowRingtoneDownloads(activity.getApplication());
        // The first fragment holds the track list. It is cast to the load-more listener so the
        // second page can be requested without scrolling.
        Fragment tracks = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = find(tracks.getView(), RecyclerView.class);
        // The first page holds 20 of the 25 tracks; one onLoadMore call brings the total to COUNT.
        waitFor(() -> list.getAdapter() != null && trackAdapter(list).getData().size() == 20);
        ((SwipeMenuRecyclerView.LoadMoreListener) tracks).onLoadMore();
        waitFor(() -> trackAdapter(list).getData().size() == COUNT);
        RingtoneAdapter adapter = trackAdapter(list);
        // Tone 2 and Tone 3 get a file at the path saved() returns, copied from the server's
        // tone-a.wav, so tapping them plays the file without a download.
        for (String title : new String[]{"Tone 2", "Tone 3"}) {
            File file = saved(title);
            file.getParentFile().mkdirs();
            Files.copy(Paths.get("stubs/server/files/tone-a.wav"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // a saved one plays at once and shows the mark; another saved one takes over
        row(list, 2).performClick();
        // A saved track shows the playing mark (v_tag) and no download indicator.
        assertTrue(playingNow(tracks, saved("Tone 2")));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.v_tag).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.indicator).getVisibility());
        row(list, 3).performClick();
        assertTrue(playingNow(tracks, saved("Tone 3")));
        // Tapping Tone 3 moves the mark. The old row's v_tag becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.v_tag).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.v_tag).getVisibility());
        // a download that fails leaves the downloading display
        row(list, COUNT - 1).performClick();
        // COUNT - 1 is Tone 24, whose URL names a file the server lacks. Its indicator shows while
        // the download runs and turns GONE once it fails.
        assertEquals(View.VISIBLE, row(list, COUNT - 1).findViewById(R.id.indicator).getVisibility());
        waitFor(() -> row(list, COUNT - 1).findViewById(R.id.indicator).getVisibility() == View.GONE);
        // Either no file is left behind or it is empty, and the list still holds all 25 rows.
        assertFalse(saved("Tone " + (COUNT - 1)).exists() && saved("Tone " + (COUNT - 1)).length() > 0);
        assertEquals(COUNT, adapter.getItemCount());
    }

    /**
     * Scrolls to the row and lays the list out at 480x800 so that a holder is bound for that
     * position; findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
