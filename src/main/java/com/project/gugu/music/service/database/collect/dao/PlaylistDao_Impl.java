/*
 * Runs PlaylistDao's queries against Room. The three inserts bind an entity into a prepared INSERT
 * inside a transaction; the two blocking lookups bind arguments, read the first row and release
 * their statement; the three observable queries wrap a cursor read in a Flowable that re-runs
 * whenever a named table changes. Every query takes a RoomSQLiteQuery from Room's pool, released
 * in finally for blocking reads and in finalize for Flowables.
 */
package com.project.gugu.music.service.database.collect.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.database.stream.model.StreamDownloadedEntity;
import com.project.gugu.music.service.database.stream.model.StreamEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

public final class PlaylistDao_Impl extends PlaylistDao {
  private final RoomDatabase __db;

  /**
   * One adapter per insert method, built once with the DAO and holding that method's INSERT text
   * and binding.
   */
  private final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity;

  private final EntityInsertionAdapter<StreamEntity> __insertionAdapterOfStreamEntity;

  private final EntityInsertionAdapter<StreamDownloadedEntity> __replaceInsertionAdapterOfStreamDownloadedEntity;

  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL so SQLite assigns the next uid; any other value
        // is inserted as given and ABORT raises an error if it exists. Example: a new
        // PlaylistEntity with uid 0 on a fresh database gets uid 4.
        return "INSERT OR ABORT INTO `playlists` (`uid`,`name`,`thumbnail_url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PlaylistEntity value) {
        statement.bindLong(1, value.getPlaylist_id());
        bindString(statement, 2, value.getName());
        bindString(statement, 3, value.getThumbnailUrl());
      }
    };
    this.__insertionAdapterOfStreamEntity = new EntityInsertionAdapter<StreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `streams` (`uid`,`title`,`channel_title`,`video_id`,`thumbnail_url`,`duration`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StreamEntity value) {
        // Same nullif rule as playlists: a StreamEntity with uid 0 receives a new uid.
        statement.bindLong(1, value.uid);
        bindString(statement, 2, value.title);
        bindString(statement, 3, value.channelTitle);
        bindString(statement, 4, value.videoId);
        bindString(statement, 5, value.thumbnailUrl);
        statement.bindLong(6, value.duration);
        statement.bindLong(7, value.type);
      }
    };
    this.__replaceInsertionAdapterOfStreamDownloadedEntity = new EntityInsertionAdapter<StreamDownloadedEntity>(__db) {
      @Override
      public String createQuery() {
        // stream_id is bound as given, with no nullif, so the record is keyed by whatever stream
        // uid the caller set; REPLACE removes any earlier row with that key before inserting.
        return "INSERT OR REPLACE INTO `stream_downloaded` (`stream_id`,`stream_format`,`stream_resolution`,`stream_size`,`stream_url`,`stream_url_local`,`stream_is_downloaded`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StreamDownloadedEntity value) {
        statement.bindLong(1, value.streamId);
        bindString(statement, 2, value.format);
        bindString(statement, 3, value.resolution);
        statement.bindLong(4, value.size);
        bindString(statement, 5, value.url);
        bindString(statement, 6, value.localUrl);
        // SQLite has no boolean type; true is stored as 1 and false as 0.
        statement.bindLong(7, value.downloaded ? 1 : 0);
      }
    };
  }

  /**
   * The framework statement rejects null in bindString, so nulls are routed to bindNull.
   */
  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public long insert(final PlaylistEntity playlist) {
    // Guards against use inside a coroutine transaction; endTransaction in finally commits only if
    // setTransactionSuccessful was reached, so an exception rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned row id equals uid, because uid is the table's INTEGER PRIMARY KEY.
      long _result = __insertionAdapterOfPlaylistEntity.insertAndReturnId(playlist);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertStream(final StreamEntity stream) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the stream's uid, which a caller can set as stream_id on its download record.
      long _result = __insertionAdapterOfStreamEntity.insertAndReturnId(stream);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStreamDownloaded(final StreamDownloadedEntity downloaded) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Plain insert with no id returned; REPLACE means a clash on stream_id does not raise.
      __replaceInsertionAdapterOfStreamDownloadedEntity.insert(downloaded);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<PlaylistEntity>> getPlaylistsAfter(final long uid) {
    final String _sql = "SELECT * FROM playlists WHERE uid > ? ORDER BY uid ASC";
    // Acquired once and reused by every emission, so it is released only in finalize below, not
    // after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, uid);
    // false means no wrapping transaction; call() runs again each time the playlists table
    // changes.
    return RxRoom.createFlowable(__db, false, new String[]{"playlists"}, new Callable<List<PlaylistEntity>>() {
      @Override
      public List<PlaylistEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnail_url");
          final List<PlaylistEntity> _result = new ArrayList<PlaylistEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Columns are found by name with getColumnIndexOrThrow, so the order of SELECT * does
            // not matter; a missing column throws.
            final PlaylistEntity _item = new PlaylistEntity(_cursor.getLong(_cursorIndexOfUid), _cursor.getString(_cursorIndexOfName));
            _item.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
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
  public Flowable<List<MusicEntity>> getPlaylistSongs(final long playlistId) {
    final String _sql = "SELECT uid, title, channel_title, video_id, thumbnail_url, duration, type, stream_size, stream_url, stream_url_local FROM streams INNER JOIN local_playlist_stream_join ON uid = playlist_stream_id LEFT JOIN stream_downloaded ON uid = stream_id WHERE playlist_id = ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, playlistId);
    // Observes the three joined tables but not playlists, so renaming a playlist does not re-emit
    // its songs.
    return RxRoom.createFlowable(__db, false, new String[]{"streams","stream_downloaded","local_playlist_stream_join"}, new Callable<List<MusicEntity>>() {
      @Override
      public List<MusicEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MusicEntity> _result = new ArrayList<MusicEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Columns in the order of the SELECT list.
            final MusicEntity _item = new MusicEntity();
            _item.setId(_cursor.getLong(0));
            _item.setTitle(_cursor.getString(1));
            _item.setChannelTitle(_cursor.getString(2));
            _item.setVideoId(_cursor.getString(3));
            _item.setThumbnailURL(_cursor.getString(4));
            _item.setDuration(_cursor.getLong(5));
            _item.setType(_cursor.getInt(6));
            // For a song without a download record these three columns are NULL; the SQLite cursor
            // returns 0 from getLong and null from getString, so fileSize is 0 and both URLs are
            // null.
            _item.setFileSize(_cursor.getLong(7));
            _item.setDownloadUrl(_cursor.getString(8));
            _item.setFilePath(_cursor.getString(9));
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
  public Flowable<Integer> getPlaylistSongCount(final long playlistId) {
    final String _sql = "SELECT COUNT(playlist_stream_id) FROM local_playlist_stream_join WHERE playlist_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, playlistId);
    return RxRoom.createFlowable(__db, false, new String[]{"local_playlist_stream_join"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT always yields exactly one row, so the 0 fallback covers only an empty cursor.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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
  public int getMaximumIndexOf(final long playlistId) {
    final String _sql = "SELECT COALESCE(MAX(`index`), -1) FROM local_playlist_stream_join WHERE playlist_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Example: stored indexes 0, 1 and 2 return 2, so the next append goes at 3; an empty
      // playlist returns -1, so its first song goes at 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : -1;
    } finally {
      _cursor.close();
      // A blocking query owns its statement, so it goes back to the pool straight after the read.
      _statement.release();
    }
  }

  @Override
  public Long findStream(final String videoId, final String url, final String localUrl) {
    final String _sql = "SELECT uid FROM streams INNER JOIN stream_downloaded ON uid = stream_id WHERE video_id IS ? AND stream_url IS ? AND stream_url_local IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Nulls are bound as NULL rather than skipped, so the three values keep placeholder positions
    // 1 to 3.
    final String[] _args = {videoId, url, localUrl};
    for (int _i = 0; _i < _args.length; _i++) {
      if (_args[_i] == null) {
        _statement.bindNull(_i + 1);
      } else {
        _statement.bindString(_i + 1, _args[_i]);
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because of the INNER JOIN, only streams that have a stream_downloaded row can be found;
      // with several matches the first row is returned, in no set order.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
