/*
 * Queries the device's external audio store on a background thread and sorts each row into albums
 * the caller supplies, then hands those same albums to a callback. Construction starts the query
 * at once through the given loader manager. The inner cursor loader does the grouping in
 * loadInBackground and returns the cursor. onLoadFinished ignores that cursor and reports the
 * album list that was filled. The list is shared by reference between the outer callbacks and the
 * inner loader, so the caller sees results in the objects it passed in.
 */
package com.yuyakaido.android.rxmedialoader.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.yuyakaido.android.rxmedialoader.entity.Album;
import com.yuyakaido.android.rxmedialoader.entity.Media;
import com.yuyakaido.android.rxmedialoader.util.MediaUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class AudioLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Held weakly so a pending load does not keep the context alive; onCreateLoader passes on
     * whatever get() returns at that moment.
     */
    private WeakReference<Context> context;
    private final List<Album> albums;
    private final Callback callback;
    private final boolean forFolder;
    private String selection;
    private String[] selectionArgs;

    public AudioLoader(Context context, LoaderManager loaderManager, List<Album> albums, String selection, String[] selectionArgs, boolean forFolder, Callback callback) {
        this.context = new WeakReference<>(context);
        this.albums = albums;
        this.callback = callback;
        this.forFolder = forFolder;
        this.selection = selection;
        this.selectionArgs = selectionArgs;

        // restartLoader with id 0 replaces any loader already registered under that id in this
        // manager, so constructing another loader on the same manager supersedes this one's load.
        loaderManager.restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        return InternalAudioLoader.newInstance(context.get(), albums, selection, selectionArgs, forFolder);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // The cursor is not read here: the albums were already filled in loadInBackground, and the
        // cursor stays owned by the CursorLoader, which closes it.
        callback.onAudioLoaded(albums);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {}

    private static class InternalAudioLoader extends CursorLoader {

        /**
         * Newest modification date first, so the first surviving row added to each album is its
         * most recently modified file.
         */
        private static final String ORDER_BY = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
        /**
         * The cursor carries only these columns, so the DATA lookup in loadInBackground depends on
         * DATA staying listed.
         */
        private static final String[] PROJECTION = {
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ARTIST_ID,
                MediaStore.Audio.AudioColumns.TRACK,
                MediaStore.Audio.AudioColumns.SIZE,
                MediaStore.Audio.AudioColumns.DATE_MODIFIED,
        };

        public static CursorLoader newInstance(Context context, List<Album> albums, @Nullable String selection, @Nullable String[] selectionArgs, boolean forFolder) {
            return new InternalAudioLoader(context, albums, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, selectionArgs, ORDER_BY, forFolder);
        }

        private final List<Album> albums;
        private final boolean forFolder;

        private InternalAudioLoader(Context context, List<Album> albums, Uri uri, String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, String sortOrder, boolean forFolder) {
            super(context, uri, projection, selection, selectionArgs, sortOrder);
            this.albums = albums;
            this.forFolder = forFolder;
        }

        @Override
        public Cursor loadInBackground() {
            Cursor cursor = super.loadInBackground();
            // Runs on the loader's background thread and fills the shared albums in place, emptied
            // first, since a reload runs again on the same albums. Rows whose file is gone from
            // disk are skipped.
            for (Album album : albums) {
                album.medias.clear();
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Media media = MediaUtil.audio(cursor);
                    if (!new File(media.path).exists()) {
                        continue;
                    }
                    Album album;
                    // In folder mode, or when there are no albums, each file is matched by its
                    // parent folder; with an empty list getAlbum finds nothing and every row is
                    // skipped. Otherwise every row goes to the first album.
                    if (forFolder || albums.isEmpty()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                        String path = cursor.getString(columnIndex);
                        // For "/sdcard/Music/a.mp3" the parent is "/sdcard/Music" with no trailing
                        // separator, so album folder paths must be stored that way to match. A
                        // path with no separator gives lastIndexOf -1, and substring throws.
                        String parentFolder = path.substring(0, path.lastIndexOf(File.separator));
                        album = getAlbum(parentFolder);
                    } else {
                        album = albums.get(0);
                    }
                    if (album == null) {
                        continue;
                    }
                    // The cover is set only while the album is still empty after the clear, so it
                    // is the first matching row in query order.
                    if (album.medias.isEmpty()) {
                        album.cover = media;
                    }
                    album.medias.add(media);
                } while (cursor.moveToNext());
            }
            return cursor;
        }

        private Album getAlbum(String path) {
            for (Album album : albums) {
                // The album of the file's own folder: "/music" does not take the files of "/music/a".
                if (path.equals(album.folder.path)) {
                    return album;
                }
            }
            return null;
        }
    }

    public interface Callback {
        void onAudioLoaded(List<Album> albums);
    }

}
