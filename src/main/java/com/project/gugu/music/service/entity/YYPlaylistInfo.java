package com.project.gugu.music.service.entity;

/**
 * A remote playlist card: hot playlists and a genre's playlists.
 */
public class YYPlaylistInfo {
    private String id;
    private String name;
    private String coverUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
