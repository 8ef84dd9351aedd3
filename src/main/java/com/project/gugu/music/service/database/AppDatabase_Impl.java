/*
 * Implements AppDatabase on Room's runtime: the open delegate creates the four tables plus the
 * three fixed playlists when the database is first created, the invalidation tracker watches those
 * same four tables so observable queries re-run after writes, and each DAO getter lazily builds
 * one DAO over this database. The version 1 passed to the delegate matches the one on
 * AppDatabase's annotation, and the table names repeat across createAllTables, dropAllTables, the
 * tracker and clearAllTables, so a schema change must touch every one of them.
 */
package com.project.gugu.music.service.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.project.gugu.music.service.database.collect.dao.PlaylistDao;
import com.project.gugu.music.service.database.collect.dao.PlaylistDao_Impl;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.database.stream.dao.LocalPlaylistStreamDao;
import com.project.gugu.music.service.database.stream.dao.LocalPlaylistStreamDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, built on first use; volatile so the unlocked read in the getter sees a finished
   * object.
   */
  private volatile PlaylistDao _playlistDao;

  private volatile LocalPlaylistStreamDao _localPlaylistStreamDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    return new RoomOpenDelegate(1, "4ffa7e33408864016973c7efcf036699", "4ffa7e33408864016973c7efcf036699") {
      @Override
      public void createAllTables(SQLiteConnection connection) {
        // AUTOINCREMENT means a new uid is always above the largest one ever used, so after the
        // fixed rows 1 to 3 are inserted the first user playlist gets 4 and those ids are never
        // handed out again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `playlists` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `thumbnail_url` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `streams` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `channel_title` TEXT, `video_id` TEXT, `thumbnail_url` TEXT, `duration` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `stream_downloaded` (`stream_id` INTEGER NOT NULL, `stream_format` TEXT, `stream_resolution` TEXT, `stream_size` INTEGER NOT NULL, `stream_url` TEXT, `stream_url_local` TEXT, `stream_is_downloaded` INTEGER NOT NULL, PRIMARY KEY(`stream_id`))");
        // The composite primary key lets a stream appear at most once per playlist; `index` orders
        // the songs and is back-quoted because INDEX is an SQL keyword.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `local_playlist_stream_join` (`playlist_id` INTEGER NOT NULL, `playlist_stream_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `creation_at` INTEGER, PRIMARY KEY(`playlist_id`, `playlist_stream_id`))");
        // The playlists every install starts with.
        final SQLiteStatement _stmt = connection.prepare("INSERT OR IGNORE INTO `playlists` (`uid`,`name`) VALUES (?,?)");
        try {
          // Ids come from PlaylistEntity's constants so code that looks up favourites, history or
          // downloads by id finds these rows; INSERT OR IGNORE skips a row whose uid already
          // exists instead of failing.
          final Object[][] _fixed = {{PlaylistEntity.FAVORITES_ID, "Favorites"}, {PlaylistEntity.HISTORY_ID, "History"}, {PlaylistEntity.DOWNLOADS_ID, "Downloads"}};
          for (Object[] _row : _fixed) {
            _stmt.bindLong(1, (Long) _row[0]);
            _stmt.bindText(2, (String) _row[1]);
            _stmt.step();
            // reset clears the statement's step state so the same prepared statement can be
            // rebound and stepped for the next row; close in finally frees it even when a step
            // throws.
            _stmt.reset();
          }
        } finally {
          _stmt.close();
        }
      }

      @Override
      public void dropAllTables(SQLiteConnection connection) {
        // Drops every table createAllTables makes; the fixed playlists go with them and return
        // only when createAllTables runs again.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `playlists`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `streams`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `stream_downloaded`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `local_playlist_stream_join`");
      }

      @Override
      public void onCreate(SQLiteConnection connection) {
      }

      @Override
      public void onOpen(SQLiteConnection connection) {
        // Starts change tracking for this connection; the Flowable queries rely on it to re-emit
        // after writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(SQLiteConnection connection) {
      }

      @Override
      public void onPostMigrate(SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Returns a valid result without querying the connection.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE statements, since queries register to observe tables
    // by name; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlists", "streams", "stream_downloaded", "local_playlist_stream_join");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all four tables, the three fixed playlists included; false tells Room
    // the schema declares no foreign keys.
    super.performClear(false, "playlists", "streams", "stream_downloaded", "local_playlist_stream_join");
  }

  @Override
  protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<KClass<?>, List<KClass<?>>>();
    // Neither DAO uses a type converter, so each maps to an empty list.
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(PlaylistDao.class), Collections.<KClass<?>>emptyList());
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(LocalPlaylistStreamDao.class), Collections.<KClass<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public PlaylistDao playlistDao() {
    // Unlocked fast path; the recheck inside synchronized makes concurrent first calls share one
    // PlaylistDao_Impl.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public LocalPlaylistStreamDao localPlaylistStreamDao() {
    // Same lazy, locked creation as playlistDao, for the join-table DAO.
    if (_localPlaylistStreamDao != null) {
      return _localPlaylistStreamDao;
    } else {
      synchronized(this) {
        if(_localPlaylistStreamDao == null) {
          _localPlaylistStreamDao = new LocalPlaylistStreamDao_Impl(this);
        }
        return _localPlaylistStreamDao;
      }
    }
  }
}
