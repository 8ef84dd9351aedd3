/*
 * Abstract binding holding the toolbar and recycler view of the layout; the subclass resolves both
 * views and passes them to this constructor.
 */
package com.project.gugu.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding for activity_playlist_music_manager: the sort editor's toolbar and list.
 */
public abstract class ActivityPlaylistMusicManagerBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityPlaylistMusicManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar, RecyclerView recyclerView) {
    // _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }
}
