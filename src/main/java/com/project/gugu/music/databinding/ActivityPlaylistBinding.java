/*
 * Maps the playlist screen's layout to sixteen typed view fields plus the root. These cover the
 * collapsing app bar, cover images, action buttons, toolbar titles and the swipe-menu list.
 * Callers get an instance from either inflate overload or from bind on an existing tree; inflate
 * only creates the views from activity_playlist and then defers to bind. bind searches for each
 * view by ID in field order and builds the binding only when every one is present, so a partly
 * matching layout never yields a binding with null fields. The instance owns nothing beyond these
 * references and never changes them after construction.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.project.gugu.music.R;
import com.project.gugu.music.ui.customview.CustomButton;
import com.project.gugu.music.ui.customview.SquareImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class ActivityPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CustomButton btnCollect;

  @NonNull
  public final CustomButton btnPlayAll;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBackWhite;

  @NonNull
  public final ImageView imgBgPlaylist;

  @NonNull
  public final CardView imgCardView;

  /**
   * imgCover has the project's SquareImageView type, so the view under img_cover must be that
   * class or a subclass. A plain ImageView there would make the assignment in bind throw
   * ClassCastException, and the same holds for every typed lookup.
   */
  @NonNull
  public final SquareImageView imgCover;

  @NonNull
  public final ImageView imgCoverBg;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  /**
   * statusBarView and statusView are plain Views, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityPlaylistBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CustomButton btnCollect, @NonNull CustomButton btnPlayAll,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView imgBack,
      @NonNull ImageView imgBackWhite, @NonNull ImageView imgBgPlaylist,
      @NonNull CardView imgCardView, @NonNull SquareImageView imgCover,
      @NonNull ImageView imgCoverBg, @NonNull SwipeMenuRecyclerView recyclerView,
      @NonNull View statusBarView, @NonNull View statusView, @NonNull TextView textTitle,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnCollect = btnCollect;
    this.btnPlayAll = btnPlayAll;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imgBack = imgBack;
    this.imgBackWhite = imgBackWhite;
    this.imgBgPlaylist = imgBgPlaylist;
    this.imgCardView = imgCardView;
    this.imgCover = imgCover;
    this.imgCoverBg = imgCoverBg;
    this.recyclerView = recyclerView;
    this.statusBarView = statusBarView;
    this.statusView = statusView;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's layout params come from no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind. With attachToParent true
    // the root is added afterward, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup. The first null breaks out of the labeled block with
    // id still naming that view, and later views are not searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      CustomButton btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_play_all;
      CustomButton btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_back_white;
      ImageView imgBackWhite = ViewBindings.findChildViewById(rootView, id);
      if (imgBackWhite == null) {
        break missingId;
      }

      id = R.id.img_bg_playlist;
      ImageView imgBgPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgBgPlaylist == null) {
        break missingId;
      }

      id = R.id.img_card_view;
      CardView imgCardView = ViewBindings.findChildViewById(rootView, id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.img_cover;
      SquareImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_cover_bg;
      ImageView imgCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (imgCoverBg == null) {
        break missingId;
      }

      // This lookup uses R.id.recycler_view, while the album detail and local playlist bindings
      // look up R.id.recyclerView, so the list's ID differs between these layouts.
      id = R.id.recycler_view;
      SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      // The cast of rootView requires the layout root to be a RelativeLayout.
      return new ActivityPlaylistBinding((RelativeLayout) rootView, appbar, btnCollect, btnPlayAll,
          collapsingToolbarLayout, imgBack, imgBackWhite, imgBgPlaylist, imgCardView, imgCover,
          imgCoverBg, recyclerView, statusBarView, statusView, textTitle, toolbar, toolbarTitle);
    }
    // getResourceName maps the ID of the first missing view to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
