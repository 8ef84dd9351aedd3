/*
 * Room database holding app_metadata, opened once per process through getInstance.
 */
package com.project.gugu.music.mvvm.data.persistence;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.project.gugu.music.mvvm.data.manager.StorageManager;

/**
 * Data kept outside the app's private data (app_metadata), at StorageManager.getPersistenceDBPath.
 */
@Database(entities = {AppMetadataEntity.class}, version = 1, exportSchema = false)
public abstract class PersistenceDatabase extends RoomDatabase {

    private static volatile PersistenceDatabase INSTANCE;

    public abstract AppMetadataDao appMetadataDao();

    // Double-checked locking on the volatile INSTANCE builds the database once; later calls return
    // it and ignore their context. Using the application context keeps an activity from being
    // held.
    public static PersistenceDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (PersistenceDatabase.class) {
                if (INSTANCE == null) {
                    // The path comes from StorageManager and is passed to Room as the database
                    // name.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), PersistenceDatabase.class,
                            StorageManager.getPersistenceDBPath(context)).build();
                }
            }
        }
        return INSTANCE;
    }
}
