/*
 * Shows the locally downloaded tracks of one playlist in a swipeable list, backed by a
 * DownloadViewModel obtained for the hosting activity. The base class's onActivityCreated calls
 * onSubscribe and then loadData, so the view model and adapter created in onViewCreated must exist
 * by then; onSubscribe pushes the view model's items into the adapter. Tapping a row starts local
 * playback from the view model's play queue. The right swipe menu offers append-to-playlist and
 * delete, and delete asks first and can also remove the local file.
 */
package com.project.gugu.music.mvvm.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.ui.adapter.BaseListAdapter;
import com.project.gugu.music.mvvm.ui.adapter.BasePlaylistAdapter;
import com.project.gugu.music.mvvm.ui.fragment.base.VMBaseListFragment;
import com.project.gugu.music.mvvm.utils.ViewModelFactory;
import com.project.gugu.music.mvvm.viewmodel.DownloadViewModel;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.utils.NavigationHelper;

import java.util.ArrayList;

/**
 * @ Description
 * 本地下载数据详情
 */
public class DownloadedFragment extends VMBaseListFragment<DownloadViewModel> {

    /**
     * Created in onViewCreated; its action listener is cleared again in onDestroy.
     */
    protected BasePlaylistAdapter mAdapter;

    /**
     * Mirrors the single "delete local file" checkbox while the delete dialog is open.
     */
    private boolean mIsChecked = true;

    /**
     * Stores the playlist id in the arguments under the key below.
     */
    public static Fragment getInstance(long playlistId){
        Bundle bundle  = new Bundle();
        bundle.putLong("com.gugu.music.playlist_id", playlistId);
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set here, before the base onActivityCreated reads mViewModel for
        // isLoadMoreEnable, onSubscribe and loadData.
        mViewModel = ViewModelFactory.obtainViewModel(getActivity(), DownloadViewModel.class);
        // Add and delete but no download, so the right menu positions are 0 add and 1 delete,
        // matching the switch below.
        mRecyclerView.setSwipeMenuCreator(getMenuCreator(true, false));
        mRecyclerView.setSwipeMenuItemClickListener(menuBridge -> {
            menuBridge.closeMenu();
            // -1: right-side menu
            if(menuBridge.getDirection() == -1) {
                int adapterPosition = menuBridge.getAdapterPosition();
                MusicEntity musicEntity = mViewModel.getItemAtIndex(adapterPosition);
                // index [0: append to playlist, 1: delete from list]
                int menuPosition= menuBridge.getPosition();
                switch (menuPosition) {
                    case 0:
                        openPlaylistAppendDialog(musicEntity);
                        break;
                    case 1:
                        deletePlaylistItem(musicEntity);
                        break;
                }
            }
        });
        mAdapter = new BasePlaylistAdapter(getContext(), this);
        mAdapter.setOnItemActionListener(new BaseListAdapter.OnItemActionListener() {
            @Override
            public void onItemClicked(BaseListAdapter adapter, int position) {
                playVideo(position);
            }

            @Override
            public void onMoreMenuClicked(int position) {
                // The "more" button opens the same right menu a swipe would, so both paths end in
                // the listener above.
                mRecyclerView.smoothOpenRightMenu(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the anonymous listener so the adapter no longer holds a reference back to this
        // fragment.
        if(mAdapter != null) mAdapter.setOnItemActionListener(null);
    }

    @Override
    public void loadData() {
        // Replaces the base loadItems(false) call; the retry taps on the empty and error layouts
        // also land here.
        mViewModel.start(getActivity());
    }

    @Override
    public void onSubscribe() {
        super.onSubscribe();
        // Observed with the view lifecycle, so updates stop when the view is destroyed; super
        // registers the status and toast observers first.
        mViewModel.getItems().observe(getViewLifecycleOwner(), items -> {
            mAdapter.setItems(items);
        });
    }

    /**
     * Maps a list position to a queue position by equality, since the queue order can differ from
     * the list; e.g. the item at list position 3 found at queue index 1 starts playback at 1.
     * Returns silently if the item is missing or not queued.
     */
    private void playVideo(int index) {
        ArrayList<MusicEntity> playQueue = mViewModel.getPlayQueue();
        MusicEntity selectedItem = mViewModel.getItemAtIndex(index);
        if(selectedItem == null) return;

        int queueIndex = playQueue.indexOf(selectedItem);
        if(queueIndex < 0) return;

        PlaylistEntity playlist = mViewModel.getPlaylistEntity();
        if(playQueue.size() == 0) return;
        NavigationHelper.playVideosLocal(getContext(), playQueue, queueIndex,
                playlist.getPlaylist_id());
    }

    /**
     * The positive button passes the item and the checkbox state to the view model; cancel does
     * nothing.
     */
    public void deletePlaylistItem(MusicEntity item) {
        CharSequence[] multiChoiceItems = new CharSequence[] {
                getString(R.string.dialog_delete_local_file)
        };
        // Reset on every open so the flag matches the unchecked box below.
        mIsChecked = false;
        boolean[] selectedItems = new boolean[] {
                false
        };
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_delete_from_downloads)
                .setMultiChoiceItems(multiChoiceItems, selectedItems,
                        (dialogInterface, i, checked) -> mIsChecked = checked)
                .setPositiveButton(R.string.menu_delete, (dialog, which) ->
                        mViewModel.deletePlaylistItem(item, mIsChecked))
                .setNegativeButton(R.string.create_cancel, null)
                .show();
    }
}
