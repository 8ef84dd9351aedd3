package com.project.gugu.music.mvvm.data.source.local;

import android.content.Context;

import com.project.gugu.music.service.database.AppDatabase;
import com.project.gugu.music.service.database.collect.dao.PlaylistDao;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.database.stream.dao.LocalPlaylistStreamDao;
import com.project.gugu.music.service.database.stream.model.LocalPlaylistStreamEntity;
import com.project.gugu.music.service.database.stream.model.StreamDownloadedEntity;
import com.project.gugu.music.service.database.stream.model.StreamEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Local playlists (favourites, history, downloads and the user's collections) and their songs.
 * Reads follow the tables; writes are synchronous and must run off the main thread.
 */
public class MyMusicLocalDataSource {

    private static volatile MyMusicLocalDataSource INSTANCE;

    private final AppDatabase mDatabase;
    private final PlaylistDao mPlaylistDao;
    private final LocalPlaylistStreamDao mStreamDao;

    private MyMusicLocalDataSource(AppDatabase database) {
        mDatabase = database;
        mPlaylistDao = database.playlistDao();
        mStreamDao = database.localPlaylistStreamDao();
    }

    public static MyMusicLocalDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (MyMusicLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyMusicLocalDataSource(AppDatabase.getInstance(context));
                }
            }
        }
        return INSTANCE;
    }

    /** The songs of a playlist, in index order. */
    public Flowable<List<MusicEntity>> getPlaylistSongs(long playlistId) {
        return mPlaylistDao.getPlaylistSongs(playlistId);
    }

    public Flowable<Integer> getPlaylistSongCount(long playlistId) {
        return mPlaylistDao.getPlaylistSongCount(playlistId);
    }

    /** The playlists the user made. */
    public Flowable<List<PlaylistEntity>> getCollections() {
        return mPlaylistDao.getPlaylistsAfter(PlaylistEntity.DOWNLOADS_ID);
    }

    public long createPlaylist(String name) {
        return mPlaylistDao.insert(new PlaylistEntity(0, name));
    }

    /** Appends the item to the playlist, unless it is there already; one transaction. */
    public void addToPlaylist(long playlistId, MusicEntity item) {
        mDatabase.runInTransaction(() -> {
            final int last = mPlaylistDao.getMaximumIndexOf(playlistId);
            mStreamDao.silentInsertInternal(new LocalPlaylistStreamEntity(playlistId, streamIdOf(item, true), new Date(), last + 1));
        });
    }

    /** Puts the item at the end of the playlist, also when it was there already; one transaction. */
    public void upsertToPlaylist(long playlistId, MusicEntity item) {
        mDatabase.runInTransaction(() -> {
            final int last = mPlaylistDao.getMaximumIndexOf(playlistId);
            mStreamDao.upsert(new LocalPlaylistStreamEntity(playlistId, streamIdOf(item, true), new Date(), last + 1));
        });
    }

    public void removeFromPlaylist(long playlistId, MusicEntity item) {
        final long streamId = streamIdOf(item, false);
        if (streamId > 0) {
            mStreamDao.deletePlaylistItem(playlistId, streamId);
        }
    }

    /** Stores the order of the given items as the playlist's order. */
    public void updatePlaylistOrder(long playlistId, List<MusicEntity> items) {
        final List<LocalPlaylistStreamEntity> rows = new ArrayList<>(items.size());
        final Date now = new Date();
        for (int i = 0; i < items.size(); i++) {
            rows.add(new LocalPlaylistStreamEntity(playlistId, streamIdOf(items.get(i), false), now, i));
        }
        mStreamDao.update(rows);
    }

    /** The uid of the item's stream row; creates the row when asked to, else 0 if none. */
    private long streamIdOf(MusicEntity item, boolean create) {
        final Long found = mPlaylistDao.findStream(item.getVideoId(), item.getDownloadUrl(), item.getFilePath());
        if (found != null || !create) {
            return found == null ? 0 : found;
        }
        final long uid = mPlaylistDao.insertStream(new StreamEntity(item));
        mPlaylistDao.insertStreamDownloaded(new StreamDownloadedEntity(uid, item));
        return uid;
    }
}
