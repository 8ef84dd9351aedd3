package com.project.gugu.music.utils;

import android.content.Context;
import android.content.Intent;

import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.ui.activity.LocalPlaylistActivity;
import com.project.gugu.music.ui.activity.PlaylistActivity;

import java.util.ArrayList;

/**
 * Opens the app's screens and starts playback.
 */
public class NavigationHelper {

    /**
     * Plays the local (downloaded) songs from the given position in the native player.
     */
    public static void playVideosLocal(Context context, ArrayList<MusicEntity> list, int position, long playlistId) {
        PlayManager.playAll(list, position, String.valueOf(playlistId), PlayerType.NATIVE);
    }

    /**
     * Shows the songs of a local playlist (favourites, history or a collection).
     */
    public static void openLocalPlaylist(Context context, PlaylistEntity playlist) {
        context.startActivity(new Intent(context, LocalPlaylistActivity.class)
                .putExtra("com.gugu.music.playlist_info", playlist));
    }

    /**
     * Plays remote audio tracks (they have download URLs) from the given position in the native
     * player; playlistId names the list, e.g. "freeMp3".
     */
    public static void playAudios(Context context, ArrayList<MusicEntity> list, int position, String playlistId) {
        PlayManager.playAll(list, position, playlistId, PlayerType.NATIVE);
    }

    /**
     * Shows the songs of a remote playlist (its pid) or of an artist.
     */
    public static void openRemotePlaylist(Context context, PlaylistEntity playlist) {
        context.startActivity(new Intent(context, PlaylistActivity.class)
                .putExtra("com.gugu.music.playlist_info", playlist));
    }
}
