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
import org.robolectric.RuntimeEnvironment;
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadingTabTest {

    private static final int SIZE = 64 * 1024;
    private final CountDownLatch finish = new CountDownLatch(1);
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        finish.countDown();
        if (server != null) server.close();
    }

    /**
     * Serves the song as a file server does (Content-Length; a Range answered with 206), each request on
     * its own connection: the first quarter at once, the rest after finish.
     */
    private void serveSong() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> {
                    try (Socket s = socket; OutputStream out = s.getOutputStream()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                        int start = 0, end = SIZE - 1;
                        boolean partial = false;
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            if (line.toLowerCase().startsWith("range: bytes=")) {
                                String[] range = line.substring(13).trim().split("-", -1);
                                partial = true;
                                start = Integer.parseInt(range[0]);
                                if (!range[1].isEmpty()) end = Math.min(end, Integer.parseInt(range[1]));
                            }
                        }
                        out.write(("HTTP/1.1 " + (partial ? "206 Partial Content" : "200 OK") + "\r\nContent-Type: audio/mpeg\r\n"
                                + "Accept-Ranges: bytes\r\n" + (partial ? "Content-Range: bytes " + start + "-" + end + "/" + SIZE + "\r\n" : "")
                                + "Content-Length: " + (end - start + 1) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        int first = Math.min(end - start + 1, SIZE / 4);
                        out.write(new byte[first]);
                        out.flush();
                        finish.await();
                        out.write(new byte[end - start + 1 - first]);
                    } catch (Exception ignored) {
                    }
                }).start();
            } catch (Exception closed) {
                return;
            }
        }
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // free space where the app keeps its downloads
        org.robolectric.shadows.ShadowStatFs.registerStats(com.project.gugu.music.mvvm.data.manager.StorageManager.Companion
                .getAppRootDir(RuntimeEnvironment.getApplication()), 1 << 20, 1 << 20, 1 << 20);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(this::serveSong).start();

        MyMusicLocalDataSource db = MyMusicLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
        for (MusicEntity song : db.getPlaylistSongs(PlaylistEntity.DOWNLOADS_ID).blockingFirst()) {
            db.removeFromPlaylist(PlaylistEntity.DOWNLOADS_ID, song);
        }
        Activity activity = Robolectric.buildActivity(DownloadManagerActivity.class, new Intent()).setup().visible().get();
        waitUntil(() -> tab(activity, 0).equals("Downloaded(0)"));

        MusicEntity item = new MusicEntity();
        item.setTitle("song");
        item.setVideoId("v1");
        item.setDownloadUrl("http://127.0.0.1:" + server.getLocalPort() + "/song.mp3");
        DownloadHelper.getInstance(RuntimeEnvironment.getApplication()).download(item);

        waitUntil(() -> tab(activity, 1).equals("Downloading(1)"));
        waitUntil(() -> progressRow(activity) != null && progressRow(activity).contains("%"));

        finish.countDown();
        waitUntil(() -> tab(activity, 0).equals("Downloaded(1)") && tab(activity, 1).equals("Downloading(0)"));
        assertNull(progressRow(activity));
        MusicEntity song = db.getPlaylistSongs(PlaylistEntity.DOWNLOADS_ID).blockingFirst().get(0);
        assertEquals(SIZE, song.getFileSize());
        assertEquals(SIZE, new java.io.File(song.getFilePath()).length());
    }
}
