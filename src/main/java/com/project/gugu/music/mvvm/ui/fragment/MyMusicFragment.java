/*
 * Shows the My Music page: fixed entries for downloads, favourites and history, plus a list of the
 * user's collections fed by the LiveData of MyMusicViewModel. onClick sends each fixed entry to
 * its screen with a PlaylistEntity built from a fixed id and a localised name. For a new
 * collection it first asks for a name, then has the view model create the collection. Tapping a
 * collection row opens it through NavigationHelper.
 */
package com.project.gugu.music.mvvm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.gugu.music.R;
import com.project.gugu.music.databinding.FragmentMyMusicBinding;
import com.project.gugu.music.databinding.ItemCollectGroupLayoutBinding;
import com.project.gugu.music.mvvm.ui.activity.DownloadManagerActivity;
import com.project.gugu.music.mvvm.utils.ViewModelFactory;
import com.project.gugu.music.mvvm.viewmodel.MyMusicViewModel;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * My Music: downloads, history, favourites and the user's collections.
 */
public class MyMusicFragment extends Fragment {

    ViewGroup adContainer;

    private FragmentMyMusicBinding mBinding;
    private MyMusicViewModel mViewModel;
    private Unbinder mUnbinder;
    private final CollectAdapter mAdapter = new CollectAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Obtained against the activity, so the view model and its collections are shared with the
        // host activity and outlive this fragment's view.
        mViewModel = ViewModelFactory.obtainViewModel(requireActivity(), MyMusicViewModel.class);
        mBinding = FragmentMyMusicBinding.inflate(inflater, container, false);
        // The layout's binding expressions read the view model through this variable.
        mBinding.setViewmodel(mViewModel);
        // The returned Unbinder must be released in onDestroyView, or the fragment keeps views it
        // no longer shows.
        mUnbinder = ButterKnife.bind(this, mBinding.getRoot());
        mBinding.collectRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.collectRecycler.setNestedScrollingEnabled(false);
        mBinding.collectRecycler.setAdapter(mAdapter);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the binding's LiveData expressions update while the view lives and stop once it is
        // destroyed.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        // Tied to the view lifecycle rather than the fragment, so each recreated view gets one
        // fresh observer and the old one is removed.
        mViewModel.getCollections().observe(getViewLifecycleOwner(), mAdapter::setItems);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the binding reference is dropped; the adapter field outlives
        // the view and is attached to the next one.
        mUnbinder.unbind();
        mBinding = null;
    }

    void onClick(View view) {
        final Context context = requireContext();
        final int id = view.getId();
        // Downloads opens its own activity with the playlist in an extra; favourites and history
        // both go to the shared local playlist screen.
        if (id == R.id.rl_download) {
            startActivity(new Intent(context, DownloadManagerActivity.class)
                    .putExtra("com.gugu.music.playlist_info", playlist(PlaylistEntity.DOWNLOADS_ID, R.string.my_music_downloads)));
        } else if (id == R.id.favorite_layout) {
            NavigationHelper.openLocalPlaylist(context, playlist(PlaylistEntity.FAVORITES_ID, R.string.my_music_favorites));
        } else if (id == R.id.history_layout) {
            NavigationHelper.openLocalPlaylist(context, playlist(PlaylistEntity.HISTORY_ID, R.string.my_music_history));
        } else if (id == R.id.text_add_collect) {
            final EditText input = new EditText(context);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.my_music_new_collection)
                    .setView(input)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Trimmed, so "  Road  " gives "Road", while a name made only of spaces
                        // becomes empty and creates nothing.
                        final String name = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            mViewModel.createCollection(name);
                        }
                    })
                    .show();
        }
    }

    /**
     * A PlaylistEntity holding only the fixed id and the localised title, which is what the target
     * screens receive.
     */
    private PlaylistEntity playlist(long id, int nameRes) {
        return new PlaylistEntity(id, getString(nameRes));
    }

    private static class CollectHolder extends RecyclerView.ViewHolder {
        final ItemCollectGroupLayoutBinding binding;

        CollectHolder(ItemCollectGroupLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class CollectAdapter extends RecyclerView.Adapter<CollectHolder> {
        private final List<PlaylistEntity> mItems = new ArrayList<>();

        /**
         * Copies into the adapter's own list, so later changes to the passed list do not alter the
         * rows; each update redraws all rows.
         */
        void setItems(List<PlaylistEntity> items) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CollectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final CollectHolder holder = new CollectHolder(ItemCollectGroupLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            // One listener per holder that reads the position at click time, so it stays correct
            // after the holder is rebound to another row.
            holder.itemView.setOnClickListener(v -> {
                final int position = holder.getAdapterPosition();
                // NO_POSITION when the row is being removed after a data change; the click is then
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    NavigationHelper.openLocalPlaylist(v.getContext(), mItems.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CollectHolder holder, int position) {
            holder.binding.setGroupItem(mItems.get(position));
            // Applies the binding now instead of on the next frame, so a reused row never draws
            // with its previous item.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
