/*
 * Pages through the repository's free mp3 tracks into one growing list. loadItems starts over at
 * page 0, or republishes the cached list when pages exist and no refresh is asked. loadMoreItems
 * asks for the next page only while the last reply said more exist. fetch keeps one request in
 * flight, and onPage appends the reply, advances the page and publishes a copy.
 */
package com.project.gugu.music.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.data.model.LayoutStatus;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.entity.YYPlaylist;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages of free mp3 tracks (v2/mp3): each page is appended until the API's hasMore is not 1.
 */
public class TracksViewModel extends BaseListViewModel {
    static final int PAGE_SIZE = 20;

    private final MutableLiveData<List<MusicEntity>> mItems = new MutableLiveData<>();
    private final ArrayList<MusicEntity> mList = new ArrayList<>();
    private int mPage;
    private boolean mHasMore;
    private boolean mLoading;

    public TracksViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<MusicEntity>> getItems() {
        return mItems;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public ArrayList<MusicEntity> getPlayQueue() {
        return new ArrayList<>(mList);
    }

    @Override
    public void loadItems(boolean refresh) {
        // mPage above 0 means at least one page has arrived, so returning to the screen shows the
        // cached list without a request.
        if (!refresh && mPage > 0) {
            mItems.setValue(new ArrayList<>(mList));
            return;
        }
        mPage = 0;
        mLayoutStatus.setValue(LayoutStatus.STATUS_LOADING);
        fetch();
    }

    @Override
    public void loadMoreItems() {
        if (mHasMore) fetch();
    }

    private void fetch() {
        // A call made while a request is pending is dropped, not queued.
        if (mLoading) return;
        mLoading = true;
        mDisposables.add(MyApplication.getRepository()
                .getFreeMp3Tracks(mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPage, e -> {
                    mLoading = false;
                    // Only a failed first page shows the error layout. A failed later page
                    // republishes the unchanged list, and mPage stays put, so the next try asks
                    // for the same page.
                    if (mPage == 0) {
                        mLayoutStatus.setValue(LayoutStatus.STATUS_ERROR);
                    } else {
                        mItems.setValue(new ArrayList<>(mList));
                    }
                }));
    }

    private void onPage(YYPlaylist page) {
        mLoading = false;
        // A refresh sets mPage to 0, so its reply replaces the old list instead of appending to
        // it.
        if (mPage == 0) mList.clear();
        if (page.getSongs() != null) {
            for (YYPlaylist.SongsBean bean : page.getSongs()) {
                MusicEntity entity = MusicEntity.fromSongsBean(bean);
                // Beans that fromSongsBean cannot convert are skipped, so a page can add fewer
                // than PAGE_SIZE items.
                if (entity != null) mList.add(entity);
            }
        }
        mHasMore = page.getHasMore() == 1;
        // After two pages mPage is 2, so the next fetch asks for page 2.
        mPage++;
        mItems.setValue(new ArrayList<>(mList));
        mLayoutStatus.setValue(mList.isEmpty() ? LayoutStatus.STATUS_EMPTY : LayoutStatus.STATUS_SUCCESS);
    }
}
