/*
 * Room DAO over app_metadata, where app_id is the primary key.
 */
package com.project.gugu.music.mvvm.data.persistence;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The app's own record (device id, first request) in app_metadata.
 */
@Dao
public interface AppMetadataDao {

    /**
     * REPLACE turns an insert with an existing app_id into a replacement of that row; the row id
     * is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AppMetadataEntity app);

    @Update
    int update(AppMetadataEntity app);

    @Query("DELETE FROM app_metadata WHERE app_id = :appId")
    void deleteApp(String appId);

    @Query("DELETE FROM app_metadata")
    void deleteAllApps();

    /**
     * Emits the matching rows (an empty list when none match) and emits again whenever
     * app_metadata changes.
     */
    @Query("SELECT * FROM app_metadata WHERE app_id = :appId")
    Flowable<List<AppMetadataEntity>> getApp(String appId);

    /**
     * Fails instead of emitting when no row matches, as a Room Single with no result does.
     */
    @Query("SELECT deviceId FROM app_metadata WHERE app_id = :appId")
    Single<String> getDeviceId(String appId);
}
