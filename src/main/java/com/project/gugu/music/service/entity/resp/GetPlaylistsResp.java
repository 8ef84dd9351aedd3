/*
 * Holds one page of playlist cards, read from the song_lists key, with an integer hasMore value.
 */
package com.project.gugu.music.service.entity.resp;

import com.project.gugu.music.service.entity.YYPlaylistInfo;

import java.util.List;

/**
 * A page of playlists (v2/hot_playlists, v2/moods/playlists).
 */
public class GetPlaylistsResp {
    private List<YYPlaylistInfo> song_lists;
    private int hasMore;

    public List<YYPlaylistInfo> getSong_lists() {
        return song_lists;
    }

    public int getHasMore() {
        return hasMore;
    }
}
