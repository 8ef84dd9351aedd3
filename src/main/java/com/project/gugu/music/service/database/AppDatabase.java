/*
 * Declares the Room database over local playlists, streams, download records and the
 * playlist-to-stream join, and hands out one process-wide instance from getInstance whose two DAOs
 * the rest of the code goes through.
 */
package com.project.gugu.music.service.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.project.gugu.music.service.database.collect.dao.PlaylistDao;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.database.stream.dao.LocalPlaylistStreamDao;
import com.project.gugu.music.service.database.stream.model.LocalPlaylistStreamEntity;
import com.project.gugu.music.service.database.stream.model.StreamDownloadedEntity;
import com.project.gugu.music.service.database.stream.model.StreamEntity;

/**
 * The local playlists and their streams. Favourites, history and downloads
 * (PlaylistEntity.FAVORITES_ID, HISTORY_ID, DOWNLOADS_ID) are created with the database.
 */
@Database(entities = {PlaylistEntity.class, StreamEntity.class, StreamDownloadedEntity.class,
        LocalPlaylistStreamEntity.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "music.db";

    // Set once under the class lock; volatile so a thread that reads it without the lock sees a
    // fully built database, never a half-constructed one.
    private static volatile AppDatabase INSTANCE;

    public abstract PlaylistDao playlistDao();

    public abstract LocalPlaylistStreamDao localPlaylistStreamDao();

    // Double-checked locking: the unlocked null test is the fast path, and the second test inside
    // the lock stops two threads that both saw null from building two databases. The application
    // context is passed so the singleton holds no shorter-lived context.
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return INSTANCE;
    }
}
