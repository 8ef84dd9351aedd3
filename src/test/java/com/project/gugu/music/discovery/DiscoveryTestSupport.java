package com.project.gugu.music.discovery;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.project.gugu.music.app.ApiServerProcess;

import java.io.IOException;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the API stand-in (stubs/server/ApiServer.java) on 127.0.0.1 with a data file of several
 * pages: genre 1 "Tender" has 25 playlists (the first 6 hot), genre 2 "Romantic" none; playlist
 * p0 has 25 songs; 25 artists; 25 mp3 tracks, the last one ("Tone 24") naming a missing file.
 */
final class DiscoveryTestSupport {
    static final int COUNT = 25;

    private DiscoveryTestSupport() {
    }

    static void startServer() throws IOException {
        // a data file of several pages, in place of the stand-in's own
        ApiServerProcess.startWith(data());
    }

    /** The install's INTERNET, and free space in the Ringtones folder, which Aria checks before it starts. */
    static void allowRingtoneDownloads(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), 1 << 20, 1 << 20, 1 << 20);
    }

    private static String data() {
        StringBuilder playlists = new StringBuilder(), artists = new StringBuilder(), mp3 = new StringBuilder();
        for (int i = 0; i < COUNT; i++) {
            String sep = i == 0 ? "" : ",";
            playlists.append(sep).append("{\"id\":\"p").append(i).append("\",\"name\":\"Playlist ").append(i)
                    .append("\",\"coverUrl\":\"files/cover.png\",\"genre\":1,\"hot\":").append(i < 6)
                    .append(",\"songs\":[").append(songs("Song", i == 0 ? COUNT : 1)).append("]}");
            artists.append(sep).append("{\"id\":\"p0\",\"name\":\"Artist ").append(i)
                    .append("\",\"imageurl\":\"files/cover.png\"}");
        }
        mp3.append(songs("Tone", COUNT));
        return "{\"config\":{\"bb_enable\":false,\"downloadable\":true,\"rewardedAd\":{\"downloadLimit\":5}},"
                + "\"genres\":[{\"id\":1,\"title\":\"Tender\",\"cover\":\"files/cover.png\"},"
                + "{\"id\":2,\"title\":\"Romantic\",\"cover\":\"files/cover.png\"}],"
                + "\"playlists\":[" + playlists + "],\"artists\":[" + artists + "],\"mp3\":[" + mp3 + "]}";
    }

    private static String songs(String name, int count) {
        StringBuilder b = new StringBuilder();
        for (int j = 0; j < count; j++) {
            b.append(j == 0 ? "" : ",").append("{\"title\":\"").append(name).append(' ').append(j)
                    .append("\",\"artist\":\"Tones\",\"cover\":\"files/cover.png\",\"videoId\":\"\",\"downloadUrl\":\"")
                    .append(name.equals("Tone") && j == COUNT - 1 ? "files/missing.wav" : "files/tone-a.wav")
                    .append("\",\"duration\":500}");
        }
        return b.toString();
    }

    /** The first view of the given class under root (depth first), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list to its end so the adapter binds its last rows (and asks for more). */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
