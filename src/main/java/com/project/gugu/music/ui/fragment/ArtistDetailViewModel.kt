/*
 * Loads the songs of the remote playlist named by pid, page by page, into one list published
 * through LiveData. Alongside it go a layout status for the whole screen and a load-more status
 * for the footer. getLiveData starts the first fetch, loadMore fetches the next page while the
 * last response said more exist, and refresh starts again from page 0. pid must be set before the
 * first fetch. Results are handled on the main thread, where the list, page and status values
 * change.
 */
package com.project.gugu.music.ui.fragment

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.project.gugu.music.app.MyApplication
import com.project.gugu.music.mvvm.data.model.LayoutStatus
import com.project.gugu.music.service.database.collect.model.MusicEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ArtistDetailViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds every loaded page; the same instance is posted each time, so observers see one growing
     * list.
     */
    val list = ArrayList<MusicEntity>()
    private val liveData = MutableLiveData<List<MusicEntity>>()
    /**
     * Index of the next page to request; 0 means no page has loaded yet.
     */
    private var page = 0
    var pid: String = ""
    var artist: String = ""
    /**
     * Stays false until a response says more exist, so loadMore before the first page does
     * nothing.
     */
    private var hasMore = false
    val loadMoreStatus = MutableLiveData<LoadMoreStatus>()
    var layoutStatus = MutableLiveData<LayoutStatus>()

    /**
     * Only a call before the first page has loaded fetches it; a later call, from a re-created
     * screen, gets the rows already loaded.
     */
    fun getLiveData(): LiveData<List<MusicEntity>> {
        if (page == 0) fetchData()
        return liveData
    }

    fun refresh() {
        // A later page still loading would land on the refreshed list, so it is dropped.
        compositeDisposable.clear()
        page = 0
        fetchData()
    }

    private fun fetchData() {
        if (page == 0) {
            layoutStatus.value = LayoutStatus.STATUS_LOADING
        }
        // With an empty pid the status goes loading, then empty, and page stays 0, so a later
        // getLiveData tries again.
        if (TextUtils.isEmpty(pid)) {
            layoutStatus.value = LayoutStatus.STATUS_EMPTY
            return
        }
        compositeDisposable.add(
            MyApplication.getRepository()
                .getBEPlaylistItems(pid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { playlist ->
                        if (page == 0) {
                            list.clear()
                        }
                        for (bean in playlist.songs) {
                            // Songs for which fromSongsBean returns null are skipped.
                            MusicEntity.fromSongsBean(bean)?.let {
                                if (!TextUtils.isEmpty(it.downloadUrl)) {
                                    // A song with a download URL gets type 4; the others keep the
                                    // type fromSongsBean gave them.
                                    it.type = 4
                                }
                                list.add(it)
                            }
                        }
                        // Only a value of exactly 1 counts as more; any other value ends paging.
                        hasMore = playlist.hasMore == 1
                        liveData.value = list
                        // Moves to the next page after posting; the first success takes page from
                        // 0 to 1, so the next loadMore requests page 1.
                        page++
                        layoutStatus.value =
                            if (list.isEmpty()) LayoutStatus.STATUS_EMPTY else LayoutStatus.STATUS_SUCCESS
                        loadMoreStatus.value =
                            if (hasMore) LoadMoreStatus.Complete else LoadMoreStatus.End
                    },
                    {
                        // Only a failed first page shows the error layout; a later one marks the
                        // load-more footer under the rows already shown.
                        if (page == 0) layoutStatus.value = LayoutStatus.STATUS_ERROR
                        loadMoreStatus.value = LoadMoreStatus.Fail
                    }
                )
        )
    }

    fun loadMore() {
        if (hasMore) fetchData()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending requests, so no callback writes to LiveData after the view
        // model is cleared.
        compositeDisposable.dispose()
    }
}
