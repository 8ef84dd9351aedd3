/*
 * Adds a played item to the history playlist of the local database on an RxJava io thread, without
 * blocking the caller.
 */
package com.project.gugu.music.service.presenter;

import android.content.Context;
import android.util.Log;

import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Records played items in the history playlist of the local database.
 */
public class HistoryPlayPresenter {

    private static final String TAG = "HistoryPlayPresenter";

    private final Context context;

    public HistoryPlayPresenter(Context context) {
        // Keeping the application context means the presenter never holds an activity alive.
        this.context = context.getApplicationContext();
    }

    public void addHistory(MusicEntity item) {
        // A null item is ignored, so no write is scheduled.
        if (item == null) {
            return;
        }
        // The write runs on Schedulers.io; a failure is only logged, and the caller never learns
        // of it.
        Completable.fromAction(() -> MyMusicLocalDataSource.getInstance(context).addToPlaylist(PlaylistEntity.HISTORY_ID, item))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, e -> Log.e(TAG, "addHistory: ", e));
    }
}
