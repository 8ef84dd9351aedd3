/*
 * Stores and reads the rows that link playlists to streams in the local_playlist_stream_join table
 * of a Room database. Each write goes through a prebuilt insert, delete or update adapter, or a
 * shared SQL statement, inside a transaction on the calling thread; the transaction rolls back if
 * the work throws. Reads either run once and return a value, or become Flowables that run the
 * query again whenever Room reports a change to the tables they name. Two private cursor
 * converters turn result rows into LocalPlaylistStreamEntity or DownloadInfoModel objects, and
 * both accept cursors that lack some columns. Dates pass through Converters in both directions.
 */
package com.project.gugu.music.service.database.stream.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.project.gugu.music.service.database.Converters;
import com.project.gugu.music.service.database.stream.model.LocalPlaylistStreamEntity;
import com.project.gugu.music.service.entity.DownloadInfoModel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocalPlaylistStreamDao_Impl extends LocalPlaylistStreamDao {
  /**
   * Every adapter, shared statement and transaction in this class is bound to this one database,
   * which is fixed at construction.
   */
  private final RoomDatabase __db;

  /**
   * Plain insert using OR FAIL: a row that breaks a table constraint makes the statement throw
   * instead of replacing or skipping it.
   */
  private final EntityInsertionAdapter<LocalPlaylistStreamEntity> __insertionAdapterOfLocalPlaylistStreamEntity;

  /**
   * OR REPLACE insert, used only by upsertAll: a conflicting row is removed and the new one is
   * written in its place.
   */
  private final EntityInsertionAdapter<LocalPlaylistStreamEntity> __replaceInsertionAdapterOfLocalPlaylistStreamEntity;

  /**
   * Despite its name, this adapter runs INSERT OR IGNORE, so a conflicting row is skipped and the
   * existing row stays unchanged.
   */
  private final EntityInsertionAdapter<LocalPlaylistStreamEntity> __upsertAdapterOfLocalPlaylistStreamEntity;

  /**
   * Deletes by the pair playlist_id and playlist_stream_id only, so the index and creation date of
   * the entity passed in play no part.
   */
  private final EntityDeletionOrUpdateAdapter<LocalPlaylistStreamEntity> __deletionAdapterOfLocalPlaylistStreamEntity;

  /**
   * Update keyed by the same pair of ids; see the bind order below for which columns can really
   * change.
   */
  private final EntityDeletionOrUpdateAdapter<LocalPlaylistStreamEntity> __updateAdapterOfLocalPlaylistStreamEntity;

  /**
   * Shared statements are compiled once and handed out by acquire(); each acquire must be matched
   * by a release() or the statement is not returned for reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBatch;

  private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistItem;

  public LocalPlaylistStreamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalPlaylistStreamEntity = new EntityInsertionAdapter<LocalPlaylistStreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `local_playlist_stream_join` (`playlist_id`,`playlist_stream_id`,`index`,`creation_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalPlaylistStreamEntity value) {
        // Parameter positions follow the column list of createQuery: playlist, stream, index, then
        // creation date.
        statement.bindLong(1, value.getPlaylistUid());
        statement.bindLong(2, value.getStreamUid());
        statement.bindLong(3, value.getIndex());
        // Converters.dateToTimestamp turns the Date into a Long; a null result is bound as SQL
        // NULL, so creation_at may be empty in the table.
        final Long _tmp = Converters.dateToTimestamp(value.creationAt);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    this.__replaceInsertionAdapterOfLocalPlaylistStreamEntity = new EntityInsertionAdapter<LocalPlaylistStreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_playlist_stream_join` (`playlist_id`,`playlist_stream_id`,`index`,`creation_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalPlaylistStreamEntity value) {
        // Same binding as the OR FAIL adapter; only the conflict clause of the SQL differs.
        statement.bindLong(1, value.getPlaylistUid());
        statement.bindLong(2, value.getStreamUid());
        statement.bindLong(3, value.getIndex());
        final Long _tmp = Converters.dateToTimestamp(value.creationAt);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    this.__upsertAdapterOfLocalPlaylistStreamEntity = new EntityInsertionAdapter<LocalPlaylistStreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `local_playlist_stream_join` (`playlist_id`,`playlist_stream_id`,`index`,`creation_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalPlaylistStreamEntity value) {
        // Same binding again, paired with OR IGNORE.
        statement.bindLong(1, value.getPlaylistUid());
        statement.bindLong(2, value.getStreamUid());
        statement.bindLong(3, value.getIndex());
        final Long _tmp = Converters.dateToTimestamp(value.creationAt);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLocalPlaylistStreamEntity = new EntityDeletionOrUpdateAdapter<LocalPlaylistStreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `local_playlist_stream_join` WHERE `playlist_id` = ? AND `playlist_stream_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalPlaylistStreamEntity value) {
        // Only the two key columns are bound, matching the two placeholders of the WHERE clause.
        statement.bindLong(1, value.getPlaylistUid());
        statement.bindLong(2, value.getStreamUid());
      }
    };
    this.__updateAdapterOfLocalPlaylistStreamEntity = new EntityDeletionOrUpdateAdapter<LocalPlaylistStreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `local_playlist_stream_join` SET `playlist_id` = ?,`playlist_stream_id` = ?,`index` = ?,`creation_at` = ? WHERE `playlist_id` = ? AND `playlist_stream_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalPlaylistStreamEntity value) {
        // Parameters 1 to 4 are the new values and 5 to 6 the key, all taken from the same entity.
        // For playlistUid 7, streamUid 3 and index 2 the binding is 7, 3, 2, timestamp, 7, 3, so
        // the row keeps its ids and only index and creation_at change.
        statement.bindLong(1, value.getPlaylistUid());
        statement.bindLong(2, value.getStreamUid());
        statement.bindLong(3, value.getIndex());
        final Long _tmp = Converters.dateToTimestamp(value.creationAt);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        statement.bindLong(5, value.getPlaylistUid());
        statement.bindLong(6, value.getStreamUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every link in every playlist; the playlist and stream rows themselves are not
        // touched here.
        final String _query = "DELETE FROM local_playlist_stream_join";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every stream link of one playlist.
        final String _query = "DELETE FROM local_playlist_stream_join WHERE playlist_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlaylistItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one stream from one playlist.
        final String _query = "DELETE FROM local_playlist_stream_join WHERE playlist_id = ? AND playlist_stream_id= ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the inserted row. If an OR FAIL conflict throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
   */
  @Override
  public long insert(final LocalPlaylistStreamEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLocalPlaylistStreamEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows go in one transaction. If any row fails, the exception skips
   * setTransactionSuccessful, so the rows of the batch written before it are rolled back as well.
   * The returned ids follow the argument order.
   */
  @Override
  public List<Long> insertAll(final LocalPlaylistStreamEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfLocalPlaylistStreamEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same behaviour as the varargs form, for a Collection.
   */
  @Override
  public List<Long> insertAll(final Collection<LocalPlaylistStreamEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfLocalPlaylistStreamEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the OR REPLACE adapter, so a row that collides with an existing key overwrites it instead
   * of failing the batch.
   */
  @Override
  public List<Long> upsertAll(final Collection<LocalPlaylistStreamEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __replaceInsertionAdapterOfLocalPlaylistStreamEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the OR IGNORE adapter. When the row is skipped no row is inserted, and SQLite reports -1
   * as the row id instead of a new one.
   */
  @Override
  public Long silentInsertInternal(final LocalPlaylistStreamEntity localPlaylistStream) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long _result = __upsertAdapterOfLocalPlaylistStreamEntity.insertAndReturnId(localPlaylistStream);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were removed, which is 0 when no row has that playlist and stream pair.
   */
  @Override
  public int delete(final LocalPlaylistStreamEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfLocalPlaylistStreamEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple adds up the rows removed for each entity in the collection.
   */
  @Override
  public int delete(final Collection<LocalPlaylistStreamEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfLocalPlaylistStreamEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows matched the key and were updated; 0 means the pair does not exist and
   * nothing was written.
   */
  @Override
  public int update(final LocalPlaylistStreamEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfLocalPlaylistStreamEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Collection<LocalPlaylistStreamEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfLocalPlaylistStreamEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the upsert logic of LocalPlaylistStreamDao inside one transaction, so every statement it
   * issues commits or rolls back together.
   */
  @Override
  public long upsert(final LocalPlaylistStreamEntity localPlaylistStream) {
    __db.beginTransaction();
    try {
      long _result = super.upsert(localPlaylistStream);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is 0 for an empty table.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteBatch(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBatch.acquire();
    int _argIndex = 1;
    // The only placeholder is playlist_id; binding happens before the transaction begins.
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBatch.release(_stmt);
    }
  }

  @Override
  public int deletePlaylistItem(final long playlistId, final long streamId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylistItem.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the playlist and placeholder 2 the stream, in the order of the WHERE
    // clause.
    _stmt.bindLong(_argIndex, playlistId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, streamId);
    __db.beginTransaction();
    try {
      // The result is the number of links removed for this pair, and 0 if the stream was not in
      // the playlist.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlaylistItem.release(_stmt);
    }
  }

  @Override
  public Flowable<List<LocalPlaylistStreamEntity>> getAll() {
    final String _sql = "SELECT * FROM local_playlist_stream_join";
    // The query object is created once and used by every run of the callable, so it is released
    // only in finalize() and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"local_playlist_stream_join"}, new Callable<List<LocalPlaylistStreamEntity>>() {
      @Override
      public List<LocalPlaylistStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count so it does not grow while rows are copied.
          final List<LocalPlaylistStreamEntity> _result = new ArrayList<LocalPlaylistStreamEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalPlaylistStreamEntity _item;
            // Each row is mapped by the converter that accepts missing columns further down.
            _item = __entityCursorConverter_comProjectGuguMusicServiceDatabaseStreamModelLocalPlaylistStreamEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getPlaylistStreamCount(final long playlistId) {
    final String _sql = "SELECT COUNT(playlist_stream_id) FROM local_playlist_stream_join WHERE playlist_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always returns one row; the else branch keeps the result at 0 if the cursor were
      // empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<Integer> getMaximumIndexOf(final long playlistId) {
    final String _sql = "SELECT COALESCE(MAX(`index`), -1) FROM local_playlist_stream_join WHERE playlist_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    return RxRoom.createFlowable(__db, false, new String[]{"local_playlist_stream_join"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL check kept for the general case; with COALESCE the column is never NULL, so
            // this yields the number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // Reached only if the cursor has no row, which an aggregate query without GROUP BY
            // does not produce.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<DownloadInfoModel>> getLocalStreamsOf(final long playlistId) {
    final String _sql = "SELECT  uid, title, channel_title, video_id, thumbnail_url, duration, stream_id, creation_at, stream_format, stream_resolution, stream_size, stream_url, stream_url_local, stream_is_downloaded, `index` FROM streams INNER JOIN (SELECT stream_id, stream_format, stream_resolution, stream_size, stream_url, stream_url_local, stream_is_downloaded  FROM stream_downloaded WHERE stream_is_downloaded = 1 ) ON uid = stream_id INNER JOIN (SELECT playlist_stream_id, creation_at, `index`  FROM local_playlist_stream_join WHERE playlist_id = ?) ON uid = playlist_stream_id ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    // The Flowable runs the query again when any of the three joined tables changes, not only the
    // join table.
    return RxRoom.createFlowable(__db, false, new String[]{"streams","stream_downloaded","local_playlist_stream_join"}, new Callable<List<DownloadInfoModel>>() {
      @Override
      public List<DownloadInfoModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DownloadInfoModel> _result = new ArrayList<DownloadInfoModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadInfoModel _item;
            _item = __entityCursorConverter_comProjectGuguMusicServiceEntityDownloadInfoModel(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * getColumnIndex returns -1 for a column missing from the result. The numeric ids and the index
   * then default to 0, and the date defaults to null.
   */
  private LocalPlaylistStreamEntity __entityCursorConverter_comProjectGuguMusicServiceDatabaseStreamModelLocalPlaylistStreamEntity(
      Cursor cursor) {
    final LocalPlaylistStreamEntity _entity;
    final int _cursorIndexOfPlaylistUid = cursor.getColumnIndex("playlist_id");
    final int _cursorIndexOfStreamUid = cursor.getColumnIndex("playlist_stream_id");
    final int _cursorIndexOfIndex = cursor.getColumnIndex("index");
    final int _cursorIndexOfCreationAt = cursor.getColumnIndex("creation_at");
    final long _tmpPlaylistUid;
    if (_cursorIndexOfPlaylistUid == -1) {
      _tmpPlaylistUid = 0;
    }
    else {
      _tmpPlaylistUid = cursor.getLong(_cursorIndexOfPlaylistUid);
    }
    final long _tmpStreamUid;
    if (_cursorIndexOfStreamUid == -1) {
      _tmpStreamUid = 0;
    }
    else {
      _tmpStreamUid = cursor.getLong(_cursorIndexOfStreamUid);
    }
    final int _tmpIndex;
    if (_cursorIndexOfIndex == -1) {
      _tmpIndex = 0;
    }
    else {
      _tmpIndex = cursor.getInt(_cursorIndexOfIndex);
    }
    final Date _tmpCreationAt;
    if (_cursorIndexOfCreationAt == -1) {
      _tmpCreationAt = null;
    } else {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfCreationAt)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfCreationAt);
      }
      // A NULL creation_at becomes a null Long before conversion, so Converters.fromTimestamp must
      // accept null.
      _tmpCreationAt = Converters.fromTimestamp(_tmp);
    }
    // The constructor takes the date before the index, which is not the order of the table
    // columns; keep this order if the constructor changes.
    _entity = new LocalPlaylistStreamEntity(_tmpPlaylistUid,_tmpStreamUid,_tmpCreationAt,_tmpIndex);
    return _entity;
  }

  /**
   * Unlike the entity converter, this one builds an empty DownloadInfoModel and calls a setter
   * only for columns that are present, so missing columns keep the model's own default values.
   */
  private DownloadInfoModel __entityCursorConverter_comProjectGuguMusicServiceEntityDownloadInfoModel(
      Cursor cursor) {
    final DownloadInfoModel _entity;
    final int _cursorIndexOfUId = cursor.getColumnIndex("uid");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfChannelTitle = cursor.getColumnIndex("channel_title");
    final int _cursorIndexOfVideoId = cursor.getColumnIndex("video_id");
    final int _cursorIndexOfThumbnailURL = cursor.getColumnIndex("thumbnail_url");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfStreamUid = cursor.getColumnIndex("stream_id");
    final int _cursorIndexOfFormat = cursor.getColumnIndex("stream_format");
    final int _cursorIndexOfResolution = cursor.getColumnIndex("stream_resolution");
    final int _cursorIndexOfSize = cursor.getColumnIndex("stream_size");
    final int _cursorIndexOfStreamUrl = cursor.getColumnIndex("stream_url");
    final int _cursorIndexOfLocalUrl = cursor.getColumnIndex("stream_url_local");
    final int _cursorIndexOfDownloaded = cursor.getColumnIndex("stream_is_downloaded");
    final int _cursorIndexOfCreationAt = cursor.getColumnIndex("creation_at");
    // The query aliases the column with backticks, but the cursor reports it as plain index, so
    // this lookup finds it.
    final int _cursorIndexOfIndex = cursor.getColumnIndex("index");
    _entity = new DownloadInfoModel();
    if (_cursorIndexOfUId != -1) {
      final long _tmpUId;
      _tmpUId = cursor.getLong(_cursorIndexOfUId);
      _entity.setUid(_tmpUId);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      _entity.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfChannelTitle != -1) {
      final String _tmpChannelTitle;
      _tmpChannelTitle = cursor.getString(_cursorIndexOfChannelTitle);
      _entity.setChannelTitle(_tmpChannelTitle);
    }
    if (_cursorIndexOfVideoId != -1) {
      final String _tmpVideoId;
      _tmpVideoId = cursor.getString(_cursorIndexOfVideoId);
      _entity.setVideoId(_tmpVideoId);
    }
    if (_cursorIndexOfThumbnailURL != -1) {
      final String _tmpThumbnailURL;
      _tmpThumbnailURL = cursor.getString(_cursorIndexOfThumbnailURL);
      _entity.setThumbnailURL(_tmpThumbnailURL);
    }
    if (_cursorIndexOfDuration != -1) {
      final long _tmpDuration;
      _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
      _entity.setDuration(_tmpDuration);
    }
    if (_cursorIndexOfStreamUid != -1) {
      final long _tmpStreamUid;
      _tmpStreamUid = cursor.getLong(_cursorIndexOfStreamUid);
      _entity.setStreamUid(_tmpStreamUid);
    }
    if (_cursorIndexOfFormat != -1) {
      final String _tmpFormat;
      _tmpFormat = cursor.getString(_cursorIndexOfFormat);
      _entity.setFormat(_tmpFormat);
    }
    if (_cursorIndexOfResolution != -1) {
      final String _tmpResolution;
      _tmpResolution = cursor.getString(_cursorIndexOfResolution);
      _entity.setResolution(_tmpResolution);
    }
    if (_cursorIndexOfSize != -1) {
      final String _tmpSize;
      _tmpSize = cursor.getString(_cursorIndexOfSize);
      _entity.setSize(_tmpSize);
    }
    if (_cursorIndexOfStreamUrl != -1) {
      final String _tmpStreamUrl;
      _tmpStreamUrl = cursor.getString(_cursorIndexOfStreamUrl);
      _entity.setStreamUrl(_tmpStreamUrl);
    }
    if (_cursorIndexOfLocalUrl != -1) {
      final String _tmpLocalUrl;
      _tmpLocalUrl = cursor.getString(_cursorIndexOfLocalUrl);
      _entity.setLocalUrl(_tmpLocalUrl);
    }
    if (_cursorIndexOfDownloaded != -1) {
      final boolean _tmpDownloaded;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDownloaded);
      // The flag is stored as an integer and any non-zero value reads as true; rows from
      // getLocalStreamsOf always hold 1 because of the filter in the query.
      _tmpDownloaded = _tmp != 0;
      _entity.setDownloaded(_tmpDownloaded);
    }
    // creation_at comes from the join table subquery, so it is the time the stream was added to
    // the playlist and not a column of streams.
    if (_cursorIndexOfCreationAt != -1) {
      final Date _tmpCreationAt;
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfCreationAt)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfCreationAt);
      }
      _tmpCreationAt = Converters.fromTimestamp(_tmp_1);
      _entity.setCreationAt(_tmpCreationAt);
    }
    // The index is the playlist position from the join row, the same value the query sorts by.
    if (_cursorIndexOfIndex != -1) {
      final int _tmpIndex;
      _tmpIndex = cursor.getInt(_cursorIndexOfIndex);
      _entity.setIndex(_tmpIndex);
    }
    return _entity;
  }
}
