/*
 * Exercises local playlist storage through the data source singleton and the Room DAOs against
 * Robolectric's application context. Writes go through io(), which runs them on an RxJava IO
 * thread and blocks for the result. Reads block on the first emission of the returned stream. The
 * tests cover insertion order and duplicate adds, reordering and removal, the user-only
 * collections list, the stream DAO's upsert with its downloaded-only join, and the app metadata
 * table's replace, read and delete.
 */
package com.project.gugu.music.database;

import android.content.Context;

import androidx.room.EmptyResultSetException;

import com.project.gugu.music.mvvm.data.persistence.AppMetadataDao;
import com.project.gugu.music.mvvm.data.persistence.AppMetadataEntity;
import com.project.gugu.music.mvvm.data.persistence.PersistenceDatabase;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.database.AppDatabase;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.database.stream.dao.LocalPlaylistStreamDao;
import com.project.gugu.music.service.database.stream.model.LocalPlaylistStreamEntity;
import com.project.gugu.music.service.entity.DownloadInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local playlists: add, no duplicate, remove, reorder, and the join queries behind them. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaylistTest {

    private Context context;
    private MyMusicLocalDataSource dataSource;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // getInstance hands back the shared data source bound to the application context.
        dataSource = MyMusicLocalDataSource.getInstance(context);
    }

    /** Database writes must run off the main thread, which is the test thread here. */
    private static <T> T io(Callable<T> work) {
        // blockingGet rethrows any failure of the work on the test thread, so a failed write fails
        // the test instead of being lost on the IO thread.
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Builds a song whose fields all derive from the id, e.g. "c" gives "title c", "channel c" and
     * a local download URL; a non-null file path is what later marks it as downloaded.
     */
    static MusicEntity song(String videoId, String filePath) {
        final MusicEntity item = new MusicEntity();
        item.setTitle("title " + videoId);
        item.setChannelTitle("channel " + videoId);
        item.setVideoId(videoId);
        item.setDownloadUrl("http://127.0.0.1/" + videoId);
        item.setFilePath(filePath);
        // A null path means no file and size 0; any path gets size 1234, which the reads below
        // check.
        item.setFileSize(filePath == null ? 0 : 1234);
        return item;
    }

    private List<MusicEntity> songs(long playlistId) {
        // blockingFirst takes only the current list and ignores later updates.
        return dataSource.getPlaylistSongs(playlistId).blockingFirst();
    }

    @Test
    public void addKeepsOrderWithoutDuplicatesThenRemovesAndReorders() {
        final long playlistId = io(() -> dataSource.createPlaylist("mine"));
        // New playlists get ids above the reserved DOWNLOADS_ID.
        assertTrue(playlistId > PlaylistEntity.DOWNLOADS_ID);
        final MusicEntity a = song("a", null), b = song("b", null), c = song("c", "/music/c.mp3");
        io(() -> {
            dataSource.addToPlaylist(playlistId, a);
            dataSource.addToPlaylist(playlistId, b);
            dataSource.addToPlaylist(playlistId, c);
            // Adding a song that is already there changes nothing: the list stays a, b, c with a
            // still first, unlike upsert, which moves it to the end.
            dataSource.addToPlaylist(playlistId, a);
            return true;
        });
        assertEquals(Arrays.asList(a, b, c), songs(playlistId));
        assertEquals(3, (int) dataSource.getPlaylistSongCount(playlistId).blockingFirst());
        // The joined read returns the song's own stored columns, checked here on c, the third
        // song.
        final MusicEntity read = songs(playlistId).get(2);
        assertEquals("title c", read.getTitle());
        assertEquals("channel c", read.getChannelTitle());
        assertEquals(1234, read.getFileSize());

        io(() -> {
            // The new order is given as the full list of the playlist's songs.
            dataSource.updatePlaylistOrder(playlistId, Arrays.asList(c, a, b));
            return true;
        });
        assertEquals(Arrays.asList(c, a, b), songs(playlistId));

        io(() -> {
            dataSource.removeFromPlaylist(playlistId, a);
            return true;
        });
        assertEquals(Arrays.asList(c, b), songs(playlistId));
        // The song stays in the other playlists it belongs to.
        io(() -> {
            // a was removed from "mine" but can still be added to the favorites playlist.
            dataSource.addToPlaylist(PlaylistEntity.FAVORITES_ID, a);
            return true;
        });
        assertTrue(songs(PlaylistEntity.FAVORITES_ID).contains(a));
    }

    @Test
    public void collectionsAreTheUserPlaylistsOnly() {
        final long id = io(() -> dataSource.createPlaylist("road trip"));
        final List<PlaylistEntity> collections = dataSource.getCollections().blockingFirst();
        // The newest playlist is listed last.
        final PlaylistEntity last = collections.get(collections.size() - 1);
        assertEquals(id, last.getPlaylist_id());
        assertEquals("road trip", last.getName());
        for (PlaylistEntity playlist : collections) {
            // Reserved playlists, with ids up to DOWNLOADS_ID, never appear among the collections.
            assertTrue(playlist.getPlaylist_id() > PlaylistEntity.DOWNLOADS_ID);
        }
    }

    @Test
    public void streamDaoUpsertMovesToTheEndAndJoinsOnlyDownloadedStreams() {
        final LocalPlaylistStreamDao dao = AppDatabase.getInstance(context).localPlaylistStreamDao();
        final long playlistId = io(() -> dataSource.createPlaylist("joins"));
        // An empty playlist reports -1 as its highest index, so the first upsert gets index 0.
        assertEquals(-1, (int) dao.getMaximumIndexOf(playlistId).blockingFirst());
        final MusicEntity onDisk = song("d", "/music/d.mp3"), remote = song("r", null), other = song("o", "/music/o.mp3");
        io(() -> {
            dataSource.upsertToPlaylist(playlistId, onDisk);
            dataSource.upsertToPlaylist(playlistId, remote);
            dataSource.upsertToPlaylist(playlistId, other);
            // Again: no second row, the song moves to the end.
            dataSource.upsertToPlaylist(playlistId, onDisk);
            return true;
        });
        // d, r and o take indexes 0, 1 and 2, then d again moves to 3, so the highest index is 3
        // while the row count stays 3.
        assertEquals(3, (int) dao.getMaximumIndexOf(playlistId).blockingFirst());
        assertEquals(3, (int) io(() -> dao.getPlaylistStreamCount(playlistId)));

        // Only streams with a file path join: o and d, not the remote r.
        final List<DownloadInfoModel> local = dao.getLocalStreamsOf(playlistId).blockingFirst();
        assertEquals(2, local.size());
        // Results follow index order, so o at 2 comes before d at 3.
        assertEquals("title o", local.get(0).getTitle());
        assertEquals("/music/o.mp3", local.get(0).getLocalUrl());
        assertEquals("title d", local.get(1).getTitle());
        // The size arrives as a string, 1234 becoming "1234".
        assertEquals("1234", local.get(1).getSize());
        // d carries index 3, the index from its second upsert.
        assertEquals(3, local.get(1).getIndex());
        assertTrue(local.get(1).isDownloaded());

        // upsert through the DAO itself: a new row returns its id, an existing one -1.
        final long streamId = local.get(0).getUid();
        final long other2 = io(() -> dataSource.createPlaylist("other"));
        // A pair of playlist and stream that did not exist yet inserts a row and returns its
        // positive id.
        assertTrue(io(() -> dao.upsert(new LocalPlaylistStreamEntity(other2, streamId, new Date(), 0))) > 0);
        // The same pair again returns -1, yet the row is updated: the next line sees its index 5.
        assertEquals(-1L, (long) io(() -> dao.upsert(new LocalPlaylistStreamEntity(other2, streamId, new Date(), 5))));
        assertEquals(5, (int) dao.getMaximumIndexOf(other2).blockingFirst());
    }

    @Test
    public void appMetadataRoundTrip() {
        final AppMetadataDao dao = PersistenceDatabase.getInstance(context).appMetadataDao();
        // The second insert below with the same key "app" replaces this row rather than adding
        // one.
        io(() -> dao.insert(new AppMetadataEntity("app", "device-1")));
        assertEquals("device-1", dao.getDeviceId("app").subscribeOn(Schedulers.io()).blockingGet());
        io(() -> dao.insert(new AppMetadataEntity("app", "device-2")));
        final List<AppMetadataEntity> rows = dao.getApp("app").blockingFirst();
        assertEquals(1, rows.size());
        assertEquals("device-2", rows.get(0).getDeviceId());
        io(() -> {
            dao.deleteApp("app");
            return true;
        });
        // Once the row is deleted, the Single query fails with Room's EmptyResultSetException,
        // which is the expected outcome here.
        try {
            dao.getDeviceId("app").subscribeOn(Schedulers.io()).blockingGet();
            throw new AssertionError("a deleted app has no device id");
        } catch (EmptyResultSetException expected) {
        }
    }
}
