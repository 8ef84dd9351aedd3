/*
 * Shows the repository's top artists in a three-column grid, fetched page by page. loadPage asks
 * for page mPage on the io scheduler; on the main thread the first page replaces the adapter's
 * list and later pages are appended. The adapter's load-more module calls loadPage again when the
 * user reaches the end, and each reply's hasMore decides whether more pages may follow. Tapping an
 * artist goes through openArtist, which wraps it in a PlaylistEntity for the remote playlist
 * screen. Pending requests are held in one CompositeDisposable that onDestroyView clears.
 */
package com.project.gugu.music.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.entity.SingerModel;
import com.project.gugu.music.utils.NavigationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The top artists (v2/top_artists), page by page until hasMore is not 1; an artist opens its
 * songs on the remote playlist screen.
 */
public class TopArtistsFragment extends Fragment {
    /**
     * Eighteen items fill six full rows of the three-column grid.
     */
    static final int PAGE_SIZE = 18;

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ArtistAdapter mAdapter;
    /**
     * Number of pages already loaded, which is also the index of the next page to request; 0 means
     * the next result replaces the list.
     */
    private int mPage;

    /** Opens an artist's songs: its id is the remote playlist id. */
    public static void openArtist(Context context, SingerModel.ArtistsBean artist) {
        PlaylistEntity entity = new PlaylistEntity();
        // The artist's id is stored as the playlist's pid.
        entity.setPid(artist.getId());
        entity.setName(artist.getName());
        entity.setThumbnailUrl(artist.getImageurl());
        entity.setAudio(true);
        NavigationHelper.openRemotePlaylist(context, entity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        mAdapter = new ArtistAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                openArtist(requireContext(), mAdapter.getItem(position)));
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadPage);
        recyclerView.setAdapter(mAdapter);
        // Starts again from the first page each time the view is created, so the first reply
        // replaces the new adapter's list.
        mPage = 0;
        loadPage();
        return recyclerView;
    }

    private void loadPage() {
        // A failed request calls loadMoreFail and leaves mPage unchanged, so the module's retry
        // asks for the same page again.
        mDisposables.add(MyApplication.getRepository().getTopArtists(mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (mPage == 0) {
                        mAdapter.setList(model.getArtists());
                    } else {
                        mAdapter.addData(model.getArtists());
                    }
                    // Counted only on success: after the first reply mPage is 1, and the next
                    // load-more asks for page 1.
                    mPage++;
                    if (model.getHasMore() == 1) {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        // Any hasMore other than 1 ends loading, and the module stops asking for
                        // further pages.
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, e -> mAdapter.getLoadMoreModule().loadMoreFail()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, unlike dispose, keeps the composite usable for the next onCreateView. It also
        // drops a reply still in flight, so that reply never reaches this view's adapter.
        mDisposables.clear();
    }

    /**
     * Implementing LoadMoreModule is what gives getLoadMoreModule a module to return.
     */
    static class ArtistAdapter extends BaseQuickAdapter<SingerModel.ArtistsBean, BaseViewHolder> implements LoadMoreModule {
        ArtistAdapter() {
            super(R.layout.item_singer_layout, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SingerModel.ArtistsBean item) {
            Glide.with(getContext()).load(item.getImageurl()).error(R.mipmap.icon_cd)
                    .placeholder(R.mipmap.icon_cd).dontAnimate().into((ImageView) helper.getView(R.id.img_cover));
            helper.setText(R.id.text_playlist_name, item.getName());
        }
    }
}
