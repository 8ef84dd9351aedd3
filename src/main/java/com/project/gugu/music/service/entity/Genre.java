package com.project.gugu.music.service.entity;

/**
 * A mood/genre of the discovery page (v2/moods).
 */
public class Genre {
    private int id;
    private String title;
    private String cover;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
