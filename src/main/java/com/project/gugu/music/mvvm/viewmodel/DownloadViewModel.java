package com.project.gugu.music.mvvm.viewmodel;

import android.app.Application;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.data.model.LayoutStatus;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.download.DownloadHelper;
import com.project.gugu.music.service.eventbus.events.DownloadTaskEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The download manager's data: the downloaded songs of its playlist (the downloads playlist unless
 * the screen got another one), the downloaded and downloading counts, deleting (with the local
 * file, asking the user where the system requires it) and adding the device's audio files.
 */
public class DownloadViewModel extends BaseListViewModel {

    private final MyMusicLocalDataSource mLocalDataSource;
    private final DownloadHelper mDownloadHelper;

    private PlaylistEntity mPlaylistEntity;
    private final MutableLiveData<List<Object>> mItems = new MutableLiveData<>();
    private final ArrayList<MusicEntity> mPlayQueue = new ArrayList<>();
    private final MutableLiveData<Integer> mDownloadedCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> mDownloadingCount = new MutableLiveData<>();
    private final MutableLiveData<IntentSender> mPermissionNeededForDelete = new MutableLiveData<>();
    private Disposable mSongsDisposable;
    /** The song whose file waits for the user's consent to be deleted. */
    private MusicEntity mPendingMusic;

    public DownloadViewModel(@NonNull Application application) {
        super(application);
        mLocalDataSource = MyMusicLocalDataSource.getInstance(application);
        mDownloadHelper = DownloadHelper.getInstance(application);
        mPlaylistEntity = new PlaylistEntity(PlaylistEntity.DOWNLOADS_ID, application.getString(R.string.downloaded));
        // Then the download state events (type 7) keep it.
        mDownloadingCount.setValue(mDownloadHelper.getRunningTasks().size());
    }

    public PlaylistEntity getPlaylistEntity() {
        return mPlaylistEntity;
    }

    public void setPlaylistEntity(PlaylistEntity playlistEntity) {
        mPlaylistEntity = playlistEntity;
    }

    public LiveData<List<Object>> getItems() {
        return mItems;
    }

    public ArrayList<MusicEntity> getPlayQueue() {
        return mPlayQueue;
    }

    public MusicEntity getItemAtIndex(int index) {
        List<Object> items = mItems.getValue();
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return (MusicEntity) items.get(index);
    }

    public LiveData<Integer> getDownloadedCount() {
        return mDownloadedCount;
    }

    public LiveData<Integer> getDownloadingCount() {
        return mDownloadingCount;
    }

    public LiveData<IntentSender> getPermissionNeededForDelete() {
        return mPermissionNeededForDelete;
    }

    /**
     * Follows the playlist's songs: the list, the play queue, the count and the layout status.
     */
    public void start(FragmentActivity activity) {
        if (mSongsDisposable != null) {
            mSongsDisposable.dispose();
        }
        mLayoutStatus.setValue(LayoutStatus.STATUS_LOADING);
        mSongsDisposable = mLocalDataSource.getPlaylistSongs(mPlaylistEntity.getPlaylist_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(songs -> {
                    mPlayQueue.clear();
                    mPlayQueue.addAll(songs);
                    mItems.setValue(new ArrayList<>(songs));
                    mDownloadedCount.setValue(songs.size());
                    mLayoutStatus.setValue(songs.isEmpty() ? LayoutStatus.STATUS_EMPTY : LayoutStatus.STATUS_SUCCESS);
                }, throwable -> mLayoutStatus.setValue(LayoutStatus.STATUS_ERROR));
        mDisposables.add(mSongsDisposable);
    }

    @Override
    public void loadItems(boolean refresh) {
        start(null);
    }

    /**
     * A download task changed: the downloading count is read again from the running tasks.
     */
    public void onDownloadStateChange(DownloadTaskEvent.TaskState state) {
        mDownloadingCount.setValue(mDownloadHelper.getRunningTasks().size());
    }

    /**
     * Adds the given songs (the device's audio files) to the playlist, keeping those already there.
     */
    public void upsertToPlaylist(List<MusicEntity> musicEntities) {
        final long playlistId = mPlaylistEntity.getPlaylist_id();
        run(() -> {
            for (MusicEntity item : musicEntities) {
                mLocalDataSource.addToPlaylist(playlistId, item);
            }
        });
    }

    /**
     * Removes the song from the playlist; with deleteLocalFile its file goes too. Where the system
     * asks the user first, the request is posted and the song waits for deletePendingMusic.
     */
    public void deletePlaylistItem(MusicEntity item, boolean deleteLocalFile) {
        final long playlistId = mPlaylistEntity.getPlaylist_id();
        run(() -> {
            if (deleteLocalFile && item.getFilePath() != null) {
                File file = new File(item.getFilePath());
                if (file.exists() && !file.delete()) {
                    IntentSender request = deleteRequest(file);
                    if (request != null) {
                        mPendingMusic = item;
                        mPermissionNeededForDelete.postValue(request);
                        return;
                    }
                }
            }
            mLocalDataSource.removeFromPlaylist(playlistId, item);
        });
    }

    /**
     * The user allowed the deletion: the file is deleted (if the system has not done it) and the
     * song leaves the playlist.
     */
    public void deletePendingMusic() {
        final MusicEntity item = mPendingMusic;
        if (item == null) return;
        mPendingMusic = null;
        final long playlistId = mPlaylistEntity.getPlaylist_id();
        run(() -> {
            File file = new File(item.getFilePath());
            Uri uri = mediaUri(file);
            if (uri != null) {
                getApplication().getContentResolver().delete(uri, null, null);
            }
            file.delete();
            mLocalDataSource.removeFromPlaylist(playlistId, item);
        });
    }

    /** The system's request to the user to delete the file, or null if there is none. */
    private IntentSender deleteRequest(File file) {
        Uri uri = mediaUri(file);
        if (uri == null) return null;
        ContentResolver resolver = getApplication().getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return MediaStore.createDeleteRequest(resolver, Collections.singletonList(uri)).getIntentSender();
        }
        try {
            resolver.delete(uri, null, null);
        } catch (SecurityException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                return ((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender();
            }
        }
        return null;
    }

    /** The file's MediaStore entry, or null. */
    private Uri mediaUri(File file) {
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getApplication().getContentResolver().query(collection,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        return null;
    }

    /** Runs a write off the main thread; a failure becomes a toast. */
    private void run(io.reactivex.functions.Action action) {
        mDisposables.add(Completable.fromAction(action)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, throwable -> showToast(String.valueOf(throwable.getMessage()))));
    }
}
