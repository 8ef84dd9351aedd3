package com.project.gugu.music.mvvm.ui.adapter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * The list of a playlist's songs (rows with a more menu, from BaseListAdapter).
 */
public class BasePlaylistAdapter extends BaseListAdapter {

    public BasePlaylistAdapter(Context context, LifecycleOwner lifecycleHost) {
        super(context, lifecycleHost);
    }
}
