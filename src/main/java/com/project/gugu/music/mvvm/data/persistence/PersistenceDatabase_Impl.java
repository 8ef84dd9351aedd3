/*
 * Concrete Room database. Its open delegate creates and drops the app_metadata table for schema
 * version 1, its invalidation tracker watches that table, and appMetadataDao lazily builds one DAO
 * instance shared by all callers.
 */
package com.project.gugu.music.mvvm.data.persistence;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PersistenceDatabase_Impl extends PersistenceDatabase {
  private volatile AppMetadataDao _appMetadataDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1, with identity hashes that Room compares against those stored in the database file
    // on open.
    return new RoomOpenDelegate(1, "8a9d9ddfe89351c1a4136a91562523cf", "8a9d9ddfe89351c1a4136a91562523cf") {
      @Override
      public void createAllTables(SQLiteConnection connection) {
        // app_id is the primary key, which is what makes the DAO's REPLACE insert overwrite a row
        // with the same id; all three columns are NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `app_metadata` (`app_id` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `firstReq` INTEGER NOT NULL, PRIMARY KEY(`app_id`))");
      }

      @Override
      public void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `app_metadata`");
      }

      @Override
      public void onCreate(SQLiteConnection connection) {
      }

      @Override
      public void onOpen(SQLiteConnection connection) {
        // Runs on open so the tracker can record changes to app_metadata and make Flowable queries
        // emit again.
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
        // Reports the schema as valid without inspecting the connection.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // app_metadata is the only tracked table; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_metadata");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "app_metadata");
  }

  @Override
  protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<KClass<?>, List<KClass<?>>>();
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(AppMetadataDao.class), Collections.<KClass<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AppMetadataDao appMetadataDao() {
    // Double-checked on the volatile field, so concurrent first calls still end up sharing one
    // DAO.
    if (_appMetadataDao != null) {
      return _appMetadataDao;
    } else {
      synchronized(this) {
        if(_appMetadataDao == null) {
          _appMetadataDao = new AppMetadataDao_Impl(this);
        }
        return _appMetadataDao;
      }
    }
  }
}
