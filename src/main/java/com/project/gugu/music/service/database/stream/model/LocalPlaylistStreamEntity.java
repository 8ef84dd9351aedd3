/*
 * Maps one row of local_playlist_stream_join. The composite primary key of playlist id and stream
 * id lets a stream sit in a playlist at most once, and index gives its position there.
 */
package com.project.gugu.music.service.database.stream.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;

/**
 * One stream in one local playlist, at a position (index) of that playlist.
 */
@Entity(tableName = LocalPlaylistStreamEntity.TABLE_NAME,
        primaryKeys = {LocalPlaylistStreamEntity.JOIN_PLAYLIST_ID, LocalPlaylistStreamEntity.JOIN_STREAM_ID})
public class LocalPlaylistStreamEntity {
    public static final String TABLE_NAME = "local_playlist_stream_join";
    public static final String JOIN_PLAYLIST_ID = "playlist_id";
    public static final String JOIN_STREAM_ID = "playlist_stream_id";

    @ColumnInfo(name = JOIN_PLAYLIST_ID)
    private final long playlistUid;

    @ColumnInfo(name = JOIN_STREAM_ID)
    private final long streamUid;

    // index is an SQL keyword, so queries on this column must quote it in backticks, as the DAO
    // does.
    @ColumnInfo(name = "index")
    private final int index;

    @ColumnInfo(name = "creation_at")
    public Date creationAt;

    // Room builds rows through this constructor, matching its parameter names to the fields.
    public LocalPlaylistStreamEntity(long playlistUid, long streamUid, Date creationAt, int index) {
        this.playlistUid = playlistUid;
        this.streamUid = streamUid;
        this.creationAt = creationAt;
        this.index = index;
    }

    public long getPlaylistUid() {
        return playlistUid;
    }

    public long getStreamUid() {
        return streamUid;
    }

    public int getIndex() {
        return index;
    }
}
