/*
 * Maps a row of the streams table, filled from a MusicEntity's title, channel, video id,
 * thumbnail, duration and type.
 */
package com.project.gugu.music.service.database.stream.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.project.gugu.music.service.database.collect.model.MusicEntity;

/**
 * A song or video known to the local playlists (table streams).
 */
@Entity(tableName = "streams")
public class StreamEntity {

    /**
     * The constructor leaves uid at 0, which autoGenerate treats as unset, so Room assigns a new
     * id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    public long uid;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "channel_title")
    public String channelTitle;

    @ColumnInfo(name = "video_id")
    public String videoId;

    @ColumnInfo(name = "thumbnail_url")
    public String thumbnailUrl;

    @ColumnInfo(name = "duration")
    public long duration;

    @ColumnInfo(name = "type")
    public int type;

    /**
     * Copies each value from the item unchanged; a null item throws NullPointerException.
     */
    public StreamEntity(MusicEntity item) {
        title = item.getTitle();
        channelTitle = item.getChannelTitle();
        videoId = item.getVideoId();
        thumbnailUrl = item.getThumbnailURL();
        duration = item.getDuration();
        type = item.getType();
    }
}
