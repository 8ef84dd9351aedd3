/*
 * Holds one page of artists, each with an id, a name and an image URL, together with the page's
 * hasMore value.
 */
package com.project.gugu.music.service.entity;

import java.util.List;

/**
 * A page of top artists (v2/top_artists).
 */
public class SingerModel {
    private List<ArtistsBean> artists;
    /**
     * An int rather than a boolean, kept as the response gives it.
     */
    private int hasMore;

    public List<ArtistsBean> getArtists() {
        return artists;
    }

    public int getHasMore() {
        return hasMore;
    }

    public static class ArtistsBean {
        private String id;
        private String name;
        private String imageurl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageurl() {
            return imageurl;
        }
    }
}
