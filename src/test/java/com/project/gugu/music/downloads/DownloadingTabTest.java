package com.project.gugu.music.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.ui.activity.DownloadManagerActivity;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.download.DownloadHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadingTabTest {

    private SlowSongServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
    }

    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        throw new AssertionError("condition not reached");
    }

    private static String tab(Activity activity, int index) {
        return String.valueOf(((TabLayout) activity.findViewById(R.id.tab)).getTabAt(index).getText());
    }

    /** The downloading page's first row subtitle, or null. */
    private static String progressRow(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter().getItemCount() > 0) {
                RecyclerView list = (RecyclerView) page;
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.text_channel_title)).getText());
            }
        }
        return null;
    }

    @Test
    public void aRunningDownloadShowsItsProgressThenMovesToTheDownloadedTab() throws Exception {
        server = new SlowSongServer(RuntimeEnvironment.getApplication());

        MyMusicLocalDataSource db = MyMusicLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        for (MusicEntity song : db.getPlaylistSongs(PlaylistEntity.DOWNLOADS_ID).blockingFirst()) {
            db.removeFromPlaylist(PlaylistEntity.DOWNLOADS_ID, song);
        }
        Activity activity = Robolectric.buildActivity(DownloadManagerActivity.class, new Intent()).setup().visible().get();
        waitUntil(() -> tab(activity, 0).equals("Downloaded(0)"));

        MusicEntity item = new MusicEntity();
        item.setTitle("song");
        item.setVideoId("v1");
        item.setDownloadUrl(server.url());
        DownloadHelper.getInstance(RuntimeEnvironment.getApplication()).download(item);

        waitUntil(() -> tab(activity, 1).equals("Downloading(1)"));
        waitUntil(() -> progressRow(activity) != null && progressRow(activity).contains("%"));

        server.finish();
        waitUntil(() -> tab(activity, 0).equals("Downloaded(1)") && tab(activity, 1).equals("Downloading(0)"));
        assertNull(progressRow(activity));
        MusicEntity song = db.getPlaylistSongs(PlaylistEntity.DOWNLOADS_ID).blockingFirst().get(0);
        assertEquals(SlowSongServer.SIZE, song.getFileSize());
        assertEquals(SlowSongServer.SIZE, new java.io.File(song.getFilePath()).length());
    }
}
