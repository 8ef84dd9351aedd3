/*
 * Reorders the songs of one playlist. onCreate reads the playlist from the intent, falls back to
 * the downloads list when none is given, and loads that playlist's songs once from
 * MyMusicLocalDataSource into mItems. The adapter draws mItems directly. Each row's up and down
 * buttons call move, which swaps neighbours in mItems, updates the view, and writes the whole new
 * order on an IO thread. Only the initial load is held in mDisposables, which onDestroy clears.
 */
package com.project.gugu.music.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.project.gugu.music.R;
import com.project.gugu.music.databinding.ActivityPlaylistMusicManagerBinding;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The sort editor of a playlist (extra com.gugu.music.playlist_info): each song can be moved up or
 * down, and every move is saved as the playlist's order.
 */
public class PlaylistItemManagerActivity extends AppCompatActivity {

    /**
     * The one list both the adapter and move work on; it is changed only on the main thread.
     */
    private final List<MusicEntity> mItems = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private MyMusicLocalDataSource mDataSource;
    private long mPlaylistId;

    private final RecyclerView.Adapter<BaseViewHolder> mAdapter = new RecyclerView.Adapter<BaseViewHolder>() {
        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_playlist_manager, parent, false));
            // The position is read when the button is clicked, not when the row is bound, so after
            // earlier moves a button acts on its row's current place; a NO_POSITION of -1 is
            // rejected by move.
            holder.getView(R.id.btn_up).setOnClickListener(v -> move(holder.getAdapterPosition(), -1));
            holder.getView(R.id.btn_down).setOnClickListener(v -> move(holder.getAdapterPosition(), 1));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            holder.setText(R.id.text_title, mItems.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPlaylistMusicManagerBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_playlist_music_manager);
        PlaylistEntity playlist = getIntent().getParcelableExtra("com.gugu.music.playlist_info");
        // Without the extra the screen edits the downloads list, and no title is set.
        mPlaylistId = playlist != null ? playlist.getPlaylist_id() : PlaylistEntity.DOWNLOADS_ID;
        setSupportActionBar(binding.toolbar);
        // The up arrow is handled in onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (playlist != null) {
            getSupportActionBar().setTitle(playlist.getName());
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);

        mDataSource = MyMusicLocalDataSource.getInstance(this);
        // firstOrError takes only the first result, so later database changes, including this
        // screen's own saves, never reload and reset the list while it is being edited.
        mDisposables.add(mDataSource.getPlaylistSongs(mPlaylistId).firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(songs -> {
                    mItems.clear();
                    mItems.addAll(songs);
                    mAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    /** Moves the song at the position one place up (-1) or down (1) and saves the order. */
    private void move(int position, int step) {
        int target = position + step;
        // Both ends are guarded: with 5 songs, position 4 and step 1 gives target 5, which is at
        // least the size, and position 0 and step -1 gives -1, so both are ignored.
        if (position < 0 || target < 0 || target >= mItems.size()) return;
        Collections.swap(mItems, position, target);
        mAdapter.notifyItemMoved(position, target);
        // A copy is taken so that the IO thread does not read mItems while a later click swaps it
        // again.
        final List<MusicEntity> order = new ArrayList<>(mItems);
        // Not disposed with the screen: a move saved just before leaving is still written.
        Completable.fromAction(() -> mDataSource.updatePlaylistOrder(mPlaylistId, order))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }
}
