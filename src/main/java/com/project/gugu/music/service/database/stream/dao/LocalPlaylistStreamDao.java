/*
 * Reads and writes the rows that place streams in local playlists, each keyed by its playlist id
 * and stream id together. Plain inserts fail on a pair that is already stored, upsertAll replaces
 * the stored row, and upsert runs an ignoring insert and then an update in one transaction. The
 * queries delete a whole playlist's rows or a single pair and count a playlist's streams. They
 * also emit the largest index through a Flowable, so a caller can place a new stream after it.
 */
package com.project.gugu.music.service.database.stream.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.project.gugu.music.service.database.stream.model.LocalPlaylistStreamEntity;
import com.project.gugu.music.service.entity.DownloadInfoModel;

import java.util.Collection;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The streams of the local playlists (table local_playlist_stream_join).
 */
@Dao
public abstract class LocalPlaylistStreamDao {

    /**
     * Throws on a playlist and stream pair that is already stored; on success it returns the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    public abstract long insert(LocalPlaylistStreamEntity entity);

    @Insert(onConflict = OnConflictStrategy.FAIL)
    public abstract List<Long> insertAll(LocalPlaylistStreamEntity... entities);

    @Insert(onConflict = OnConflictStrategy.FAIL)
    public abstract List<Long> insertAll(Collection<LocalPlaylistStreamEntity> entities);

    /**
     * REPLACE deletes the stored row with the same pair and writes the given one, so the new index
     * and date win.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List<Long> upsertAll(Collection<LocalPlaylistStreamEntity> entities);

    /**
     * Returns -1 instead of throwing when the pair already exists; upsert relies on that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract Long silentInsertInternal(LocalPlaylistStreamEntity localPlaylistStream);

    @Delete
    public abstract int delete(LocalPlaylistStreamEntity entity);

    @Delete
    public abstract int delete(Collection<LocalPlaylistStreamEntity> entities);

    /**
     * Matches the row by both key columns and returns how many rows changed, which is 0 when the
     * pair is absent.
     */
    @Update
    public abstract int update(LocalPlaylistStreamEntity entity);

    @Update
    public abstract int update(Collection<LocalPlaylistStreamEntity> entities);

    /**
     * Inserts the row, or, when the stream is already in the playlist, writes its new index and
     * date. Returns the new row id, or -1 when the existing row was updated.
     */
    @Transaction
    public long upsert(LocalPlaylistStreamEntity localPlaylistStream) {
        // The insert runs first so that a new pair is added; -1 here means the row exists, and the
        // update below rewrites it inside the same transaction.
        final Long id = silentInsertInternal(localPlaylistStream);
        if (id == null || id == -1) {
            update(localPlaylistStream);
            return -1;
        }
        return id;
    }

    @Query("DELETE FROM local_playlist_stream_join")
    public abstract int deleteAll();

    /**
     * Removes every stream of the playlist; the stream rows themselves stay.
     */
    @Query("DELETE FROM local_playlist_stream_join WHERE playlist_id = :playlistId")
    public abstract void deleteBatch(long playlistId);

    @Query("DELETE FROM local_playlist_stream_join WHERE playlist_id = :playlistId AND playlist_stream_id= :streamId")
    public abstract int deletePlaylistItem(long playlistId, long streamId);

    @Query("SELECT * FROM local_playlist_stream_join")
    public abstract Flowable<List<LocalPlaylistStreamEntity>> getAll();

    @Query("SELECT COUNT(playlist_stream_id) FROM local_playlist_stream_join WHERE playlist_id = :playlistId")
    public abstract int getPlaylistStreamCount(long playlistId);

    /**
     * With no rows, MAX is null and COALESCE turns it into -1, so max + 1 gives 0 for the first
     * stream. With indexes 0, 1 and 2 stored, it emits 2 and the next index is 3.
     */
    @Query("SELECT COALESCE(MAX(`index`), -1) FROM local_playlist_stream_join WHERE playlist_id = :playlistId")
    public abstract Flowable<Integer> getMaximumIndexOf(long playlistId);

    /** The downloaded streams of a playlist, in index order. */
    public abstract Flowable<List<DownloadInfoModel>> getLocalStreamsOf(long playlistId);
}
