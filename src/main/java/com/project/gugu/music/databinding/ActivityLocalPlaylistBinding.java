/*
 * Holds typed references to the local playlist screen's views, each built by looking it up under a
 * given root. inflate creates the tree from activity_local_playlist and delegates to bind. bind
 * checks seven IDs in a fixed order, wraps the included title bar in its own binding, and only
 * then calls the private constructor. Callers reach the title bar's inner views through tittleBar
 * rather than through fields here. If any lookup fails, no binding is returned and the exception
 * names the first missing ID.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.gugu.music.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class ActivityLocalPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout managerToolbar;

  @NonNull
  public final RelativeLayout playlistShuffleLayout;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final View statusView;

  /**
   * The included title bar is exposed as its own binding, built in bind from the view found under
   * tittle_bar.
   */
  @NonNull
  public final LayoutNormalTitlebarBinding tittleBar;

  @NonNull
  public final ImageView toolbarManager;

  @NonNull
  public final TextView toolbarPlayAll;

  private ActivityLocalPlaylistBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout managerToolbar, @NonNull RelativeLayout playlistShuffleLayout,
      @NonNull SwipeMenuRecyclerView recyclerView, @NonNull View statusView,
      @NonNull LayoutNormalTitlebarBinding tittleBar, @NonNull ImageView toolbarManager,
      @NonNull TextView toolbarPlayAll) {
    this.rootView = rootView;
    this.managerToolbar = managerToolbar;
    this.playlistShuffleLayout = playlistShuffleLayout;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.tittleBar = tittleBar;
    this.toolbarManager = toolbarManager;
    this.toolbarPlayAll = toolbarPlayAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind expects. When attachToParent
    // is true the root is added to parent by hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_local_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks past the constructor with id still holding the ID being searched,
    // which the code after the block reports.
    missingId: {
      id = R.id.manager_toolbar;
      LinearLayout managerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (managerToolbar == null) {
        break missingId;
      }

      id = R.id.playlist_shuffle_layout;
      RelativeLayout playlistShuffleLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistShuffleLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tittle_bar;
      View tittleBar = ViewBindings.findChildViewById(rootView, id);
      if (tittleBar == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside the title bar throws from
      // LayoutNormalTitlebarBinding.bind before toolbar_manager and toolbar_playAll are even
      // checked.
      LayoutNormalTitlebarBinding binding_tittleBar = LayoutNormalTitlebarBinding.bind(tittleBar);

      id = R.id.toolbar_manager;
      ImageView toolbarManager = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManager == null) {
        break missingId;
      }

      id = R.id.toolbar_playAll;
      TextView toolbarPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPlayAll == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new ActivityLocalPlaylistBinding((RelativeLayout) rootView, managerToolbar,
          playlistShuffleLayout, recyclerView, statusView, binding_tittleBar, toolbarManager,
          toolbarPlayAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
