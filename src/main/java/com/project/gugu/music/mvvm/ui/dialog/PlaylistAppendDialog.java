/*
 * Shows a chooser of local playlists for one song and adds the song to the playlist the user taps.
 * The song travels in the fragment arguments. onCreateDialog subscribes to the user's playlists
 * and rebuilds the list, with Favourites first, on each change; it then writes the choice on an IO
 * thread before a toast confirms it.
 */
package com.project.gugu.music.mvvm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The local playlists (favourites and the user's own) to add a song to; a tap adds it.
 */
public class PlaylistAppendDialog extends DialogFragment {

    private static final String KEY_ITEM = "item";

    private final List<PlaylistEntity> mPlaylists = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static PlaylistAppendDialog fromStream(MusicEntity item) {
        final PlaylistAppendDialog dialog = new PlaylistAppendDialog();
        final Bundle args = new Bundle();
        // Kept in the arguments so the song is restored when the system recreates the fragment.
        args.putParcelable(KEY_ITEM, item);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The application context outlives the dialog, so neither the data source nor the toast
        // shown after the background write holds the fragment's context.
        final Context context = requireContext().getApplicationContext();
        final MusicEntity item = requireArguments().getParcelable(KEY_ITEM);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        final MyMusicLocalDataSource dataSource = MyMusicLocalDataSource.getInstance(context);
        // The adapter starts empty; each emission replaces both mPlaylists and the adapter's rows,
        // so a row index is always also an index into mPlaylists.
        mDisposables.add(dataSource.getCollections()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collections -> {
                    mPlaylists.clear();
                    // Favourites is not among the rows from getCollections, which start after the
                    // downloads id, so it is added here at index 0.
                    mPlaylists.add(new PlaylistEntity(PlaylistEntity.FAVORITES_ID, getString(R.string.my_music_favorites)));
                    mPlaylists.addAll(collections);
                    adapter.clear();
                    for (PlaylistEntity playlist : mPlaylists) {
                        adapter.add(playlist.getName());
                    }
                }, Throwable::printStackTrace));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_to_playlist)
                .setAdapter(adapter, (dialog, which) -> {
                    // which is the tapped row: 0 picks Favourites, 1 the first user playlist.
                    final PlaylistEntity playlist = mPlaylists.get(which);
                    // addToPlaylist is a synchronous database transaction, hence subscribeOn io;
                    // the toast is posted back on the main thread.
                    Completable.fromAction(() -> dataSource.addToPlaylist(playlist.getPlaylist_id(), item))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> ToastUtils.show(context, context.getString(R.string.added_to_playlist, playlist.getName())),
                                    Throwable::printStackTrace);
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
    }

    @Override
    public void onDestroy() {
        // Ends the playlist subscription so it no longer updates the adapter.
        mDisposables.clear();
        super.onDestroy();
    }
}
