/*
 * Lists the songs of the local playlist passed as a parcel in the intent and starts playback from
 * a tapped song or from the top. The song list is loaded on an io thread and delivered on the main
 * thread. Each delivery refills both mSongs, which play reads, and the adapter. The subscription
 * is disposed in onDestroy.
 */
package com.project.gugu.music.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.project.gugu.music.databinding.ActivityLocalPlaylistBinding;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.ui.adapter.BaseListAdapter;
import com.project.gugu.music.mvvm.ui.adapter.BasePlaylistAdapter;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The songs of a local playlist (extra com.gugu.music.playlist_info); play all or from a tapped song.
 */
public class LocalPlaylistActivity extends AppCompatActivity implements BaseListAdapter.OnItemActionListener {

    private PlaylistEntity mPlaylist;
    /**
     * Mirrors the latest song list so that play uses exactly what the adapter shows.
     */
    private final ArrayList<MusicEntity> mSongs = new ArrayList<>();
    /**
     * Assigned in onCreate and disposed in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityLocalPlaylistBinding binding = ActivityLocalPlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra must hold a PlaylistEntity parcel; without it, getName on the next line throws
        // NullPointerException.
        mPlaylist = getIntent().getParcelableExtra("com.gugu.music.playlist_info");
        binding.tittleBar.textTitle.setText(mPlaylist.getName());
        binding.tittleBar.textBack.setOnClickListener(v -> finish());
        // Play all starts at position 0; on an empty list, play does nothing.
        binding.toolbarPlayAll.setOnClickListener(v -> play(0));

        final BasePlaylistAdapter adapter = new BasePlaylistAdapter(this, this);
        adapter.setShowMore(false);
        adapter.setOnItemActionListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // Reads the playlist's songs on Schedulers.io and handles them on the main thread, where
        // both lists are touched.
        mDisposable = MyMusicLocalDataSource.getInstance(this).getPlaylistSongs(mPlaylist.getPlaylist_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(songs -> {
                    // Replaces the list wholesale on each emission, so earlier results never pile
                    // up.
                    mSongs.clear();
                    mSongs.addAll(songs);
                    // The adapter gets its own copy, so it never shares a list with mSongs.
                    adapter.setItems(new ArrayList<>(songs));
                });
    }

    private void play(int position) {
        // Guards against a position past the end, for example play(0) when the playlist is empty.
        if (position < mSongs.size()) {
            // History holds what the YouTube player played (no file, no URL): it plays there again.
            final MusicEntity song = mSongs.get(position);
            // The player type is taken from the tapped song and used for the whole queue.
            final PlayerType type = TextUtils.isEmpty(song.getFilePath()) && TextUtils.isEmpty(song.getDownloadUrl())
                    ? PlayerType.YOUTUBE : PlayerType.NATIVE;
            // Passes a copy of the songs, so later reloads of mSongs do not alter the queue, and
            // passes the playlist id as a string.
            PlayManager.playAll(new ArrayList<>(mSongs), position, String.valueOf(mPlaylist.getPlaylist_id()), type);
        }
    }

    @Override
    public void onItemClicked(BaseListAdapter adapter, int position) {
        play(position);
    }

    /**
     * Left empty, so a tap on the more menu does nothing here.
     */
    @Override
    public void onMoreMenuClicked(int position) {
    }

    @Override
    protected void onDestroy() {
        // Stops deliveries after the screen is gone, so the subscriber no longer touches the
        // adapter.
        mDisposable.dispose();
        super.onDestroy();
    }
}
