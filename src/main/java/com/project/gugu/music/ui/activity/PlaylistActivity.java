/*
 * Shows one remote song list. The playlist comes from the intent, fills the header, and its pid
 * and name go to ArtistDetailViewModel. The screen then follows three of the view model's LiveData
 * streams: layout status switches the loading, empty and error overlays; the song list replaces
 * the adapter data; and load-more status drives the adapter's footer. The adapter's load-more
 * callback asks the view model for the next page, which closes the loop. A fragment with no view
 * on screen, found or added under the tag song_menus, supplies the swipe menu and its dialogs.
 */
package com.project.gugu.music.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.project.gugu.music.R;
import com.project.gugu.music.databinding.ActivityPlaylistBinding;
import com.project.gugu.music.mvvm.data.model.LayoutStatus;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.ui.fragment.base.VMBaseListFragment;
import com.project.gugu.music.mvvm.viewmodel.BaseListViewModel;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.ui.fragment.ArtistDetailViewModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

/**
 * A remote playlist (or an artist's songs), extra com.gugu.music.playlist_info: its songs page by
 * page from ArtistDetailViewModel; a tap plays the song, "play all" plays the list, a song's swipe
 * menu adds it to a playlist or downloads it.
 */
public class PlaylistActivity extends AppCompatActivity {
    private ArtistDetailViewModel mViewModel;
    private SongAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPlaylistBinding binding = ActivityPlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        PlaylistEntity playlist = getIntent().getParcelableExtra("com.gugu.music.playlist_info");
        binding.toolbarTitle.setText(playlist.getName());
        binding.textTitle.setText(playlist.getName());
        // icon_cd shows while the cover loads and stays if the load fails; dontAnimate skips the
        // fade-in.
        Glide.with(this).load(playlist.getThumbnailUrl()).placeholder(R.mipmap.icon_cd)
                .error(R.mipmap.icon_cd).dontAnimate().into(binding.imgCover);
        binding.imgBack.setOnClickListener(v -> finish());

        mViewModel = new ViewModelProvider(this).get(ArtistDetailViewModel.class);
        // A null pid or name becomes an empty string, so the view model never receives null.
        mViewModel.setPid(playlist.getPid() == null ? "" : playlist.getPid());
        mViewModel.setArtist(playlist.getName() == null ? "" : playlist.getName());

        mAdapter = new SongAdapter();
        // The adapter position is the index into the adapter's own data, which is the view model's
        // latest list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MusicEntity item = mAdapter.getItem(position);
            PlayManager.play(item, typeOf(item));
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mViewModel.loadMore());
        binding.btnPlayAll.setOnClickListener(v -> {
            // Play all does nothing until at least one page has loaded.
            if (!mViewModel.getList().isEmpty()) {
                // This is a snapshot of the songs loaded so far; the player type of the first song
                // is used for the whole queue, and playback starts at index 0.
                ArrayList<MusicEntity> list = new ArrayList<>(mViewModel.getList());
                PlayManager.playAll(list, 0, mViewModel.getPid(), typeOf(list.get(0)));
            }
        });
        // After a recreation the fragment manager restores the menus fragment, so it is reused
        // rather than added a second time.
        SongMenus menus = (SongMenus) getSupportFragmentManager().findFragmentByTag("song_menus");
        if (menus == null) {
            menus = new SongMenus();
            // commitNow adds the fragment at once, so it is already added when attach runs below.
            getSupportFragmentManager().beginTransaction().add(menus, "song_menus").commitNow();
        }
        // The recycler view and adapter are new on each onCreate, so the menu must be attached
        // again every time, including to a reused fragment.
        menus.attach(binding.recyclerView, mAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);

        // At most one overlay is visible; any other status, such as content, hides all three.
        mViewModel.getLayoutStatus().observe(this, status -> {
            findViewById(R.id.layout_loading).setVisibility(status == LayoutStatus.STATUS_LOADING ? View.VISIBLE : View.GONE);
            findViewById(R.id.layout_empty).setVisibility(status == LayoutStatus.STATUS_EMPTY ? View.VISIBLE : View.GONE);
            findViewById(R.id.layout_error).setVisibility(status == LayoutStatus.STATUS_ERROR ? View.VISIBLE : View.GONE);
        });
        mViewModel.getLiveData().observe(this, list -> mAdapter.setList(list));
        // Fail lets the footer show an error, End marks the list as complete, and any other status
        // finishes this page so another can be requested.
        mViewModel.getLoadMoreStatus().observe(this, status -> {
            if (status == LoadMoreStatus.Fail) {
                mAdapter.getLoadMoreModule().loadMoreFail();
            } else if (status == LoadMoreStatus.End) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        });
    }

    /** Songs with a download URL play in the native player, the others on YouTube. */
    static PlayerType typeOf(MusicEntity item) {
        // TextUtils.isEmpty is true for null and for an empty string, so a song with no download
        // URL, for example, goes to YOUTUBE.
        return TextUtils.isEmpty(item.getDownloadUrl()) ? PlayerType.YOUTUBE : PlayerType.NATIVE;
    }

    /**
     * The list screens' swipe menu, [add, download], and what its items do, lent to this screen's
     * song list by a fragment whose own list is never shown.
     */
    public static class SongMenus extends VMBaseListFragment<BaseListViewModel> {
        @Override
        public void onViewCreated(View contentView, Bundle savedInstanceState) {
            super.onViewCreated(contentView, savedInstanceState);
            // Fills the base class's view model field with a BaseListViewModel scoped to this
            // fragment.
            mViewModel = new ViewModelProvider(this).get(BaseListViewModel.class);
        }

        void attach(SwipeMenuRecyclerView list, SongAdapter adapter) {
            list.setSwipeMenuCreator(getMenuCreator(false, true));
            list.setSwipeMenuItemClickListener(menuBridge -> {
                menuBridge.closeMenu();
                // The load-more row has no song.
                MusicEntity item = adapter.getItemOrNull(menuBridge.getAdapterPosition());
                if (item == null) return;
                // The menu item's index picks the action: 0 opens the add-to-playlist dialog, and
                // any other index opens the download dialog.
                if (menuBridge.getPosition() == 0) {
                    openPlaylistAppendDialog(item);
                } else {
                    openDownloadDialog(item);
                }
            });
        }
    }

    /**
     * Implementing LoadMoreModule is what lets BaseQuickAdapter supply the getLoadMoreModule used
     * by the activity.
     */
    static class SongAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> implements LoadMoreModule {
        SongAdapter() {
            // Null data starts the adapter with an empty list until the view model's first page
            // arrives.
            super(R.layout.item_normal_list_layout, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MusicEntity item) {
            helper.setText(R.id.text_title, item.getTitle())
                    .setText(R.id.text_channel_title, item.getChannelTitle());
            Glide.with(getContext()).load(item.getThumbnailURL()).placeholder(R.mipmap.icon_cd)
                    .error(R.mipmap.icon_cd).dontAnimate().into((ImageView) helper.getView(R.id.img_cover));
        }
    }
}
