package com.project.gugu.music.service.database.stream.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.project.gugu.music.service.database.collect.model.MusicEntity;

/**
 * Where a stream comes from and where its local file is (table stream_downloaded, one row per
 * stream). stream_is_downloaded is 1 once the local file exists.
 */
@Entity(tableName = "stream_downloaded")
public class StreamDownloadedEntity {

    @PrimaryKey
    @ColumnInfo(name = "stream_id")
    public long streamId;

    @ColumnInfo(name = "stream_format")
    public String format;

    @ColumnInfo(name = "stream_resolution")
    public String resolution;

    @ColumnInfo(name = "stream_size")
    public long size;

    @ColumnInfo(name = "stream_url")
    public String url;

    @ColumnInfo(name = "stream_url_local")
    public String localUrl;

    @ColumnInfo(name = "stream_is_downloaded")
    public boolean downloaded;

    public StreamDownloadedEntity(long streamId, MusicEntity item) {
        this.streamId = streamId;
        size = item.getFileSize();
        url = item.getDownloadUrl();
        localUrl = item.getFilePath();
        downloaded = localUrl != null;
    }
}
