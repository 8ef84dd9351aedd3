/*
 * Declares the queries over local playlists and their songs: inserts for playlists, streams and
 * download records, three Flowable reads that re-emit when their tables change, and two blocking
 * lookups (an existing stream's uid and a playlist's last index) a caller can use to reuse rows
 * and append in order.
 */
package com.project.gugu.music.service.database.collect.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.database.stream.model.StreamDownloadedEntity;
import com.project.gugu.music.service.database.stream.model.StreamEntity;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The local playlists (table playlists) and the songs they hold.
 */
@Dao
public abstract class PlaylistDao {

    @Insert
    public abstract long insert(PlaylistEntity playlist);

    /**
     * Strictly greater than: passing DOWNLOADS_ID (3) leaves out the three fixed playlists and
     * returns user playlists from uid 4 up.
     */
    @Query("SELECT * FROM playlists WHERE uid > :uid ORDER BY uid ASC")
    public abstract Flowable<List<PlaylistEntity>> getPlaylistsAfter(long uid);

    /**
     * INNER JOIN keeps only streams in this playlist; LEFT JOIN keeps streams with no download
     * record, whose size, URL and local path then come back NULL.
     */
    @Query("SELECT uid, title, channel_title, video_id, thumbnail_url, duration, type, stream_size, stream_url, stream_url_local"
            + " FROM streams INNER JOIN local_playlist_stream_join ON uid = playlist_stream_id"
            + " LEFT JOIN stream_downloaded ON uid = stream_id WHERE playlist_id = :playlistId ORDER BY `index` ASC")
    public abstract Flowable<List<MusicEntity>> getPlaylistSongs(long playlistId);

    @Query("SELECT COUNT(playlist_stream_id) FROM local_playlist_stream_join WHERE playlist_id = :playlistId")
    public abstract Flowable<Integer> getPlaylistSongCount(long playlistId);

    /** The playlist's last index, -1 when it is empty; read in the transaction that appends. */
    @Query("SELECT COALESCE(MAX(`index`), -1) FROM local_playlist_stream_join WHERE playlist_id = :playlistId")
    public abstract int getMaximumIndexOf(long playlistId);

    /** The uid of the stream with these three values (nulls match nulls), or null. */
    @Query("SELECT uid FROM streams INNER JOIN stream_downloaded ON uid = stream_id"
            + " WHERE video_id IS :videoId AND stream_url IS :url AND stream_url_local IS :localUrl")
    public abstract Long findStream(String videoId, String url, String localUrl);

    /**
     * Fails instead of replacing on an existing uid; a uid of 0 gets a new one, and the uid is
     * returned.
     */
    @Insert
    public abstract long insertStream(StreamEntity stream);

    /**
     * REPLACE overwrites an earlier record with the same stream_id, so each stream keeps at most
     * one download record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertStreamDownloaded(StreamDownloadedEntity downloaded);
}
