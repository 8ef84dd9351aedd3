/*
 * Keeps the My Music counts and the user's playlists as LiveData fed by the local data source. The
 * constructor subscribes each Flowable on the io scheduler, and every emission is posted to its
 * LiveData until onCleared disposes the subscriptions. The downloading count instead mirrors the
 * download helper's own LiveData through a mediator source.
 */
package com.project.gugu.music.mvvm.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.download.DownloadHelper;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The counts of My Music (favourites, history, downloaded, downloading) and the user's collections.
 */
public class MyMusicViewModel extends AndroidViewModel {

    private static final String TAG = "MyMusicViewModel";

    public final MediatorLiveData<Long> mFavSongsNum = new MediatorLiveData<>();
    public final MediatorLiveData<Integer> mDwonloadingNum = new MediatorLiveData<>();
    public final MediatorLiveData<Long> mHistorySongsNum = new MediatorLiveData<>();
    public final MediatorLiveData<Integer> mDownloadedNum = new MediatorLiveData<>();

    private final MutableLiveData<List<PlaylistEntity>> mCollections = new MutableLiveData<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final MyMusicLocalDataSource mLocalDataSource;

    public MyMusicViewModel(@NonNull Application application) {
        super(application);
        mLocalDataSource = MyMusicLocalDataSource.getInstance(application);
        // The favourites and history counts are widened to Long to fit their LiveData, while the
        // downloads count stays Integer.
        follow(mLocalDataSource.getPlaylistSongCount(PlaylistEntity.FAVORITES_ID).map(Integer::longValue), mFavSongsNum);
        follow(mLocalDataSource.getPlaylistSongCount(PlaylistEntity.HISTORY_ID).map(Integer::longValue), mHistorySongsNum);
        follow(mLocalDataSource.getPlaylistSongCount(PlaylistEntity.DOWNLOADS_ID), mDownloadedNum);
        follow(mLocalDataSource.getCollections(), mCollections);
        mDwonloadingNum.addSource(DownloadHelper.getInstance(application).getDownloadingCount(), mDwonloadingNum::setValue);
    }

    private <T> void follow(Flowable<T> source, MutableLiveData<T> target) {
        // Uses postValue because emissions arrive on an io thread. An error is only logged and
        // ends that stream, so its LiveData keeps its last value.
        mDisposables.add(source.subscribeOn(Schedulers.io())
                .subscribe(target::postValue, e -> Log.e(TAG, "read failed", e)));
    }

    public LiveData<List<PlaylistEntity>> getCollections() {
        return mCollections;
    }

    public void createCollection(String name) {
        // Runs on an io thread and returns at once; nothing here waits for the result or reports
        // it.
        Schedulers.io().scheduleDirect(() -> mLocalDataSource.createPlaylist(name));
    }

    @Override
    protected void onCleared() {
        mDisposables.clear();
    }
}
