/*
 * Queries every row of the external video store on a background thread and assigns each file still
 * on disk to a caller-supplied album by its bucket id. The albums are then reported to a callback,
 * and the loader is torn down. The constructor starts the load under id 0, and onCreateLoader
 * records that id so destroyLoader can remove the same loader once results are delivered. The
 * inner loader appends to the albums passed in, which are the same list objects the callback
 * receives.
 */
package com.yuyakaido.android.rxmedialoader.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.yuyakaido.android.rxmedialoader.entity.Album;
import com.yuyakaido.android.rxmedialoader.entity.Media;
import com.yuyakaido.android.rxmedialoader.util.MediaUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class VideoLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private WeakReference<Context> context;
    private final List<Album> albums;
    private final Callback callback;
    private final boolean forFolder;
    private int mLoaderId;//使用后做销毁处理

    public VideoLoader(Context context, LoaderManager loaderManager,  List<Album> albums, boolean forFolder, Callback callback) {
        this.context = new WeakReference<>(context);
        this.albums = albums;
        this.callback = callback;
        this.forFolder = forFolder;

        // A loader already registered under id 0 in this manager is replaced by this restart.
        loaderManager.restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        this.mLoaderId = loaderId;
        return InternalVideoLoader.newInstance(context.get(), albums, forFolder);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // The cursor is not read: the albums were filled in loadInBackground, and the CursorLoader
        // keeps ownership of the cursor.
        callback.onVideoLoaded(albums);
        destroyLoader();//做加载结束后做销毁处理
    }

    /**
     * Destroys through the context's own support loader manager, not the one given to the
     * constructor, and only while the weak reference still holds the context. Any exception is
     * printed and swallowed, including a ClassCastException when the context is not a
     * FragmentActivity, so a failed destroy does not propagate out of onLoadFinished.
     */
    private void destroyLoader() {
        try {
            if (context != null) {
                Context activityContext = context.get();
                if (activityContext != null) {
                    ((FragmentActivity) activityContext).getSupportLoaderManager().destroyLoader(mLoaderId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {}

    private static class InternalVideoLoader extends CursorLoader {

        private static final String ORDER_BY = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        private static final String[] PROJECTION = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
        };

        public static CursorLoader newInstance(Context context, List<Album> albums, boolean forFolder) {
            // A null selection and null arguments return every video row, newest first by
            // ORDER_BY.
            return new InternalVideoLoader(context, albums, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, ORDER_BY, forFolder);
        }

        private final List<Album> albums;
        private final boolean forFolder;

        private InternalVideoLoader(Context context, List<Album> albums, Uri uri, String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, String sortOrder, boolean forFolder) {
            super(context, uri, projection, selection, selectionArgs, sortOrder);
            this.albums = albums;
            this.forFolder = forFolder;
        }

        @Override
        public Cursor loadInBackground() {
            Cursor cursor = super.loadInBackground();

            // Rows are appended to whatever medias the albums already hold, since nothing here
            // clears them, so a cover is set only for an album whose list is empty when its first
            // row arrives.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Media media = MediaUtil.video(cursor);
                    if (!new File(media.path).exists()) {
                        continue;
                    }
                    Album album;
                    // The bucket id is read as a string and compared with album.folder.id by
                    // equals. In folder mode, or with no albums, a row whose bucket matches no
                    // album is dropped, and with an empty list every row is dropped. Otherwise
                    // every row goes to the first album.
                    int columnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
                    String id = cursor.getString(columnIndex);
                    if (forFolder || albums.isEmpty()) {
                        album = getAlbum(id);
                    } else {
                        album = albums.get(0);
                    }
                    if (album == null) {
                        continue;
                    }
                    if (album.medias.isEmpty()) {
                        album.cover = media;
                    }
                    album.medias.add(media);
                } while (cursor.moveToNext());
            }

            return cursor;
        }

        private Album getAlbum(String id) {
            for (Album album : albums) {
                if (album.folder.id.equals(id)) {
                    return album;
                }
            }
            return null;
        }
    }

    public interface Callback {
        void onVideoLoaded(List<Album> albums);
    }

}
