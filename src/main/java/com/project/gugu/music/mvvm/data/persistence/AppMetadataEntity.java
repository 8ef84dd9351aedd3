/*
 * One row of app_metadata: the app id as primary key, a device id and a first-request flag. The
 * constants name the table and columns in the annotations. The DAO's SQL spells the same names
 * literally, so the two must change together.
 */
package com.project.gugu.music.mvvm.data.persistence;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = AppMetadataEntity.TABLE_NAME)
public class AppMetadataEntity {
    public static final String TABLE_NAME = "app_metadata";
    public static final String APP_ID = "app_id";

    public static final String DEVICE_ID = "deviceId";
    public static final String FIRST_REG = "firstReq";

    @PrimaryKey
    @ColumnInfo(name = APP_ID)
    @NonNull
    private String appId;
    @ColumnInfo(name = DEVICE_ID)
    @NonNull
    private String deviceId;

    @ColumnInfo(name = FIRST_REG)
    private boolean firstReq = true;

    public AppMetadataEntity(@NonNull String appId, @NonNull String deviceId) {
        this.appId = appId;
        this.deviceId = deviceId;
    }

    public AppMetadataEntity(@NonNull String deviceId) {
        // Uses a fixed app id, so every entity built this way shares one primary key, and the
        // DAO's insert replaces any earlier such row.
        this("com.gugu.music", deviceId);
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getDeviceId() {
        return deviceId;
    }

    public boolean isFirstReq() {
        return firstReq;
    }

    public void setFirstReq(boolean firstReq) {
        this.firstReq = firstReq;
    }
}
