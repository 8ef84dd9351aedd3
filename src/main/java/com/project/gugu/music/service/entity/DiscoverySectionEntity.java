package com.project.gugu.music.service.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the discovery page: a header (title and header type: 1 ringtones, 2 artists, 0 no
 * "more") or an item of type 1 genre strip, 2 artist, 3 ringtone grid, 4 playlist.
 */
public class DiscoverySectionEntity implements SectionEntity {
    public static final int GENRES = 1, ARTIST = 2, RINGTONES = 3, PLAYLIST = 4;

    private final boolean header;
    private final int headerType;
    private final int itemType;
    private final Object object;

    public DiscoverySectionEntity(String title, int headerType) {
        this.header = true;
        this.headerType = headerType;
        this.itemType = HEADER_TYPE;
        this.object = title;
    }

    public DiscoverySectionEntity(int itemType, Object object) {
        this.header = false;
        this.headerType = 0;
        this.itemType = itemType;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getHeader() {
        return headerType;
    }

    public Object getObject() {
        return object;
    }

    public boolean isGenre() {
        return itemType == GENRES;
    }

    public boolean isArtist() {
        return itemType == ARTIST;
    }

    public boolean isPlaylist() {
        return itemType == PLAYLIST;
    }
}
