/*
 * Holds one page of songs, each with a title, an artist, a cover, a video id, a download URL and a
 * duration, together with the page's hasMore value.
 */
package com.project.gugu.music.service.entity;

import java.util.List;

/**
 * A page of a remote playlist's songs (v2/playlists) or of free mp3 tracks (v2/mp3).
 */
public class YYPlaylist {
    private List<SongsBean> songs;
    private int hasMore;

    public List<SongsBean> getSongs() {
        return songs;
    }

    public int getHasMore() {
        return hasMore;
    }

    public static class SongsBean {
        private String title;
        private String artist;
        private String cover;
        private String videoId;
        /**
         * DownloadHelper keys its tasks by a song's download URL, so this value names the file to
         * fetch.
         */
        private String downloadUrl;
        /**
         * A long whose unit the code here does not fix.
         */
        private long duration;

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getCover() {
            return cover;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public long getDuration() {
            return duration;
        }
    }
}
