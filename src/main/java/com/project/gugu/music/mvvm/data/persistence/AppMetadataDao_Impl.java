/*
 * Room data access for the app_metadata table, one row per app id holding a device id and a
 * first-request flag. The constructor prepares reusable insert, update and delete statements
 * against one RoomDatabase. Each write runs in its own transaction and must not be called while a
 * suspending transaction is active. The reads bind the app id at once but defer the query into
 * RxJava types: getApp re-queries on every table change, while getDeviceId runs once and fails
 * when no device id is found.
 */
package com.project.gugu.music.mvvm.data.persistence;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppMetadataDao_Impl implements AppMetadataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppMetadataEntity> __insertionAdapterOfAppMetadataEntity;

  private final EntityDeletionOrUpdateAdapter<AppMetadataEntity> __updateAdapterOfAppMetadataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllApps;

  public AppMetadataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds in column order app_id, deviceId, firstReq to match the placeholders. Nulls become SQL
    // NULL, and the boolean is stored as 1 or 0.
    this.__insertionAdapterOfAppMetadataEntity = new EntityInsertionAdapter<AppMetadataEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppMetadataEntity value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        final int _tmp;
        _tmp = value.isFirstReq() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, inserting an entity whose app_id already exists deletes the old row and
        // writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `app_metadata` (`app_id`,`deviceId`,`firstReq`) VALUES (?,?,?)";
      }
    };
    this.__updateAdapterOfAppMetadataEntity = new EntityDeletionOrUpdateAdapter<AppMetadataEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppMetadataEntity value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        final int _tmp;
        _tmp = value.isFirstReq() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The fourth placeholder is the WHERE key, so the row is matched by app_id. The same value
        // fills the SET clause, so update never changes the key itself.
        if (value.getAppId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppId());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement with an exception.
        return "UPDATE OR ABORT `app_metadata` SET `app_id` = ?,`deviceId` = ?,`firstReq` = ? WHERE `app_id` = ?";
      }
    };
    // SharedSQLiteStatement compiles its query once and reuses it, so every acquire must be paired
    // with a release.
    this.__preparedStmtOfDeleteApp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_metadata WHERE app_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_metadata";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AppMetadataEntity app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. The commit is marked only if the insert did not
      // throw; otherwise endTransaction rolls it back.
      final long _result = __insertionAdapterOfAppMetadataEntity.insertAndReturnId(app);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AppMetadataEntity app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, so 0 means no row had that app_id.
      _total +=__updateAdapterOfAppMetadataEntity.handle(app);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteApp(final String appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApp.acquire();
    if (appId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, appId);
    }
    // Parameters are bound before the transaction starts. The statement is released after
    // endTransaction in finally, so it goes back for reuse even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteApp.release(_stmt);
    }
  }

  @Override
  public void deleteAllApps() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllApps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllApps.release(_stmt);
    }
  }

  @Override
  public Flowable<List<AppMetadataEntity>> getApp(final String appId) {
    final String _sql = "SELECT * FROM app_metadata WHERE app_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // The table name tells Room which changes re-run the callable, so every write to app_metadata
    // emits a fresh list. The list is empty when no row matches.
    return RxRoom.createFlowable(__db, false, new String[]{"app_metadata"}, new Callable<List<AppMetadataEntity>>() {
      @Override
      public List<AppMetadataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the cursor's row count, which is at most one because app_id is the primary
          // key.
          final List<AppMetadataEntity> _result = new ArrayList<AppMetadataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppMetadataEntity _item;
            _item = convertCursorToAppMetadataEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query runs again for each emission, so the bound statement can only be released once
        // the callable itself is discarded.
        _statement.release();
      }
    });
  }

  @Override
  public Single<String> getDeviceId(final String appId) {
    final String _sql = "SELECT deviceId FROM app_metadata WHERE app_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    return RxRoom.createSingle(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // A missing row and a NULL deviceId both leave _result null. Both end in
          // EmptyResultSetException, which the Single delivers as an error instead of a null
          // value.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // getColumnIndex returns -1 for a column missing from the result, so each field is read only
  // when present. Without firstReq the entity keeps its default of true, and any non-zero stored
  // value reads as true.
  private AppMetadataEntity convertCursorToAppMetadataEntity(Cursor cursor) {
    int appIdIndex = cursor.getColumnIndex("app_id");
    int deviceIdIndex = cursor.getColumnIndex("deviceId");
    int firstReqIndex = cursor.getColumnIndex("firstReq");
    String appId = null;
    if (appIdIndex != -1) {
      appId = cursor.getString(appIdIndex);
    }
    String deviceId = null;
    if (deviceIdIndex != -1) {
      deviceId = cursor.getString(deviceIdIndex);
    }
    AppMetadataEntity app = new AppMetadataEntity(appId, deviceId);
    if (firstReqIndex != -1) {
      app.setFirstReq(cursor.getInt(firstReqIndex) != 0);
    }
    return app;
  }
}
