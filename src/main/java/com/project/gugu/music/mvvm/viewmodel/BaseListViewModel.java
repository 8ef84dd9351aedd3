package com.project.gugu.music.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.project.gugu.music.mvvm.data.model.LayoutStatus;
import com.project.gugu.music.mvvm.utils.Event;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the list screens' view models: the layout status, one-shot toast messages (a string
 * resource id or a String) and the load / load-more entry points that subclasses fill in.
 */
public class BaseListViewModel extends AndroidViewModel {

    protected final MutableLiveData<LayoutStatus> mLayoutStatus = new MutableLiveData<>();
    protected final MutableLiveData<Event<Object>> mToastMessage = new MutableLiveData<>();
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    private boolean mLoadMoreEnable;

    public BaseListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<LayoutStatus> getLayoutStatus() {
        return mLayoutStatus;
    }

    public LiveData<Event<Object>> getToastMessage() {
        return mToastMessage;
    }

    protected void showToast(Object message) {
        mToastMessage.postValue(new Event<>(message));
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    /**
     * Loads the first page; subclasses with a data source override it.
     */
    public void loadItems(boolean refresh) {
    }

    /**
     * Loads the next page; subclasses with paging override it.
     */
    public void loadMoreItems() {
    }

    @Override
    protected void onCleared() {
        mDisposables.clear();
    }
}
