/*
 * Wraps one inflated player-window layout in typed references to its views. Each `inflate`
 * overload builds the view tree from `R.layout.layout_player_window` and passes it to `bind`.
 * `bind` looks up every required child by id, in a fixed order, and hands all of them to the
 * private constructor, which stores them in final public fields. A binding belongs to exactly one
 * view tree, so calling `inflate` again gives a separate tree and a separate binding. If any
 * required id cannot be found, `bind` throws and no partially filled binding is ever returned.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.project.gugu.music.R;
import com.project.gugu.music.ui.customview.FixedAspectRatioFrameLayout;
import com.project.gugu.music.ui.customview.IconButton;
import com.project.gugu.music.ui.customview.SquareImageView;
import com.rey.material.widget.Slider;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Instances exist only through `bind`, because the constructor is private. Each field is therefore
 * non-null from construction onward: `bind` checks every looked-up view for null before calling
 * the constructor.
 */
public final class LayoutPlayerWindowBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by `getRoot`. It is the same object as `rlRoot`, because
   * both come from the one `rootView` argument of `bind`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBackToApp;

  @NonNull
  public final ImageView btnClosePlayer;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final ImageView btnMinumumPlayer;

  @NonNull
  public final ImageView btnPowerSave;

  @NonNull
  public final ConstraintLayout clInfoPanel;

  /**
   * Typed as a plain View, so only View methods are available without a cast. `bind` accepts any
   * view class under this id.
   */
  @NonNull
  public final View closingOverlay;

  @NonNull
  public final ConstraintLayout controllerLayout;

  @NonNull
  public final TextView fullScreenTitle;

  @NonNull
  public final LinearLayout fullScreenTopLayout;

  @NonNull
  public final IconButton ibSaveTraffic;

  @NonNull
  public final CardView imgCardView;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final AVLoadingIndicatorView ivBottomLoading;

  @NonNull
  public final ImageView ivBottomPlayPause;

  @NonNull
  public final SquareImageView ivCover;

  @NonNull
  public final AVLoadingIndicatorView ivFullLoading;

  @NonNull
  public final ImageView ivFullPlayLast;

  @NonNull
  public final ImageView ivFullPlayLike;

  @NonNull
  public final ImageView ivFullPlayMode;

  @NonNull
  public final ImageView ivFullPlayNext;

  @NonNull
  public final ImageView ivFullPlayPause;

  @NonNull
  public final ImageView ivFullScreenExit;

  @NonNull
  public final ImageView ivLockScreenLast;

  @NonNull
  public final ImageView ivLockScreenNext;

  @NonNull
  public final ImageView ivLockScreenPlayPause;

  @NonNull
  public final ImageView ivPreviewImage;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final ConstraintLayout llBottomBar;

  @NonNull
  public final LinearLayout llBottomPanel;

  @NonNull
  public final RelativeLayout llInfoSection;

  /**
   * `nativePlayer` and `youtubePlayer` are both looked up and both required, so the layout must
   * contain both views even if only one is used at a time.
   */
  @NonNull
  public final VideoView nativePlayer;

  @NonNull
  public final SwipeMenuRecyclerView playlistRecyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final RelativeLayout rlContentPanel;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlLockControlsLayout;

  @NonNull
  public final RelativeLayout rlLockedLayout;

  /**
   * Not found by id like the other fields. `bind` fills it with the root view itself, so it always
   * equals `rootView` and exists in every layout that `bind` accepts.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ConstraintLayout rlTopPanel;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvBottomArtist;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvFullSubTitle;

  @NonNull
  public final TextView tvFullTitle;

  @NonNull
  public final TextView tvLockScreenSubTitle;

  @NonNull
  public final TextView tvLockScreenTitle;

  @NonNull
  public final TextView tvLockScreenUnlocking;

  @NonNull
  public final TextView videoCurrentTime;

  @NonNull
  public final TextView videoDuration;

  /**
   * Declared with a project view class, so the view under `R.id.video_player_holder` must be that
   * class or a subclass. Otherwise `bind` fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final FixedAspectRatioFrameLayout videoPlayerHolder;

  @NonNull
  public final YouTubePlayerView youtubePlayer;

  /**
   * Called only from `bind`, after every lookup has returned a non-null view. Many parameters
   * share a type (there are many ImageViews and TextViews). Reordering parameters here without
   * reordering the arguments in `bind` would still compile, but each field would then point at the
   * wrong view.
   */
  private LayoutPlayerWindowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBackToApp,
      @NonNull ImageView btnClosePlayer, @NonNull ImageView btnFullscreen,
      @NonNull ImageView btnMinumumPlayer, @NonNull ImageView btnPowerSave,
      @NonNull ConstraintLayout clInfoPanel, @NonNull View closingOverlay,
      @NonNull ConstraintLayout controllerLayout, @NonNull TextView fullScreenTitle,
      @NonNull LinearLayout fullScreenTopLayout, @NonNull IconButton ibSaveTraffic,
      @NonNull CardView imgCardView, @NonNull ImageView ivBlur,
      @NonNull AVLoadingIndicatorView ivBottomLoading, @NonNull ImageView ivBottomPlayPause,
      @NonNull SquareImageView ivCover, @NonNull AVLoadingIndicatorView ivFullLoading,
      @NonNull ImageView ivFullPlayLast, @NonNull ImageView ivFullPlayLike,
      @NonNull ImageView ivFullPlayMode, @NonNull ImageView ivFullPlayNext,
      @NonNull ImageView ivFullPlayPause, @NonNull ImageView ivFullScreenExit,
      @NonNull ImageView ivLockScreenLast, @NonNull ImageView ivLockScreenNext,
      @NonNull ImageView ivLockScreenPlayPause, @NonNull ImageView ivPreviewImage,
      @NonNull ImageView ivShuffle, @NonNull ConstraintLayout llBottomBar,
      @NonNull LinearLayout llBottomPanel, @NonNull RelativeLayout llInfoSection,
      @NonNull VideoView nativePlayer, @NonNull SwipeMenuRecyclerView playlistRecyclerView,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlAudio,
      @NonNull RelativeLayout rlContentPanel, @NonNull RelativeLayout rlLoading,
      @NonNull RelativeLayout rlLockControlsLayout, @NonNull RelativeLayout rlLockedLayout,
      @NonNull RelativeLayout rlRoot, @NonNull ConstraintLayout rlTopPanel, @NonNull Slider slider,
      @NonNull TextView tvBottomArtist, @NonNull TextView tvBottomTitle,
      @NonNull TextView tvFullSubTitle, @NonNull TextView tvFullTitle,
      @NonNull TextView tvLockScreenSubTitle, @NonNull TextView tvLockScreenTitle,
      @NonNull TextView tvLockScreenUnlocking, @NonNull TextView videoCurrentTime,
      @NonNull TextView videoDuration, @NonNull FixedAspectRatioFrameLayout videoPlayerHolder,
      @NonNull YouTubePlayerView youtubePlayer) {
    // Stores the references as given, so a field and the view in the tree are the same object.
    // Changes made through a field show on screen directly.
    this.rootView = rootView;
    this.btnBackToApp = btnBackToApp;
    this.btnClosePlayer = btnClosePlayer;
    this.btnFullscreen = btnFullscreen;
    this.btnMinumumPlayer = btnMinumumPlayer;
    this.btnPowerSave = btnPowerSave;
    this.clInfoPanel = clInfoPanel;
    this.closingOverlay = closingOverlay;
    this.controllerLayout = controllerLayout;
    this.fullScreenTitle = fullScreenTitle;
    this.fullScreenTopLayout = fullScreenTopLayout;
    this.ibSaveTraffic = ibSaveTraffic;
    this.imgCardView = imgCardView;
    this.ivBlur = ivBlur;
    this.ivBottomLoading = ivBottomLoading;
    this.ivBottomPlayPause = ivBottomPlayPause;
    this.ivCover = ivCover;
    this.ivFullLoading = ivFullLoading;
    this.ivFullPlayLast = ivFullPlayLast;
    this.ivFullPlayLike = ivFullPlayLike;
    this.ivFullPlayMode = ivFullPlayMode;
    this.ivFullPlayNext = ivFullPlayNext;
    this.ivFullPlayPause = ivFullPlayPause;
    this.ivFullScreenExit = ivFullScreenExit;
    this.ivLockScreenLast = ivLockScreenLast;
    this.ivLockScreenNext = ivLockScreenNext;
    this.ivLockScreenPlayPause = ivLockScreenPlayPause;
    this.ivPreviewImage = ivPreviewImage;
    this.ivShuffle = ivShuffle;
    this.llBottomBar = llBottomBar;
    this.llBottomPanel = llBottomPanel;
    this.llInfoSection = llInfoSection;
    this.nativePlayer = nativePlayer;
    this.playlistRecyclerView = playlistRecyclerView;
    this.progress = progress;
    this.rlAudio = rlAudio;
    this.rlContentPanel = rlContentPanel;
    this.rlLoading = rlLoading;
    this.rlLockControlsLayout = rlLockControlsLayout;
    this.rlLockedLayout = rlLockedLayout;
    this.rlRoot = rlRoot;
    this.rlTopPanel = rlTopPanel;
    this.slider = slider;
    this.tvBottomArtist = tvBottomArtist;
    this.tvBottomTitle = tvBottomTitle;
    this.tvFullSubTitle = tvFullSubTitle;
    this.tvFullTitle = tvFullTitle;
    this.tvLockScreenSubTitle = tvLockScreenSubTitle;
    this.tvLockScreenTitle = tvLockScreenTitle;
    this.tvLockScreenUnlocking = tvLockScreenUnlocking;
    this.videoCurrentTime = videoCurrentTime;
    this.videoDuration = videoDuration;
    this.videoPlayerHolder = videoPlayerHolder;
    this.youtubePlayer = youtubePlayer;
  }

  /**
   * Implements `ViewBinding.getRoot` with the narrower RelativeLayout return type. Callers can
   * pass this to `setContentView`, or add it to a container, without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Under the usual LayoutInflater behaviour, a null
   * parent means layout parameters declared on the layout's root are not applied. The caller sets
   * them when adding the returned root somewhere.
   */
  @NonNull
  public static LayoutPlayerWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * `parent` may be null only when `attachToParent` is false. With a null parent and true, the
   * `addView` call below is made on null and throws before `bind` runs. With a non-null parent and
   * false, the parent is used only to build layout parameters for the root.
   */
  @NonNull
  public static LayoutPlayerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when the caller asked to attach. With true,
    // `inflate` would return the parent instead of this layout's root. `bind` would then search
    // from the parent and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.layout_player_window, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, gives the same visible result as letting LayoutInflater
      // attach. The difference is that `root` still refers to this layout's own top view.
      parent.addView(root);
    }
    // Both `inflate` overloads end here. Any missing-view or cast exception from `bind` reaches
    // the caller unchanged, and when `attachToParent` was true the root has already been added to
    // `parent` by then.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by `inflate`. It can bind a layout that was included
   * or inflated elsewhere, provided `rootView` is a RelativeLayout and holds every id looked up
   * below. A root of another class fails at the cast further down with ClassCastException.
   */
  @NonNull
  public static LayoutPlayerWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a single exit for failures. Each `break missingId` skips the rest of
    // the lookups and the return, and jumps straight to building the exception. The success path
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.btn_back_to_app;
      // `findChildViewById` searches the descendants of `rootView` for the id and returns null if
      // none matches. Its result is cast to the declared local type, so a view of another class
      // under this id throws ClassCastException instead of taking the null branch.
      ImageView btnBackToApp = ViewBindings.findChildViewById(rootView, id);
      // Fails fast: the first missing id stops the search. A layout missing two required views
      // reports only the one that comes first in this order.
      if (btnBackToApp == null) {
        break missingId;
      }

      id = R.id.btn_close_player;
      ImageView btnClosePlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePlayer == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_minumum_player;
      ImageView btnMinumumPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnMinumumPlayer == null) {
        break missingId;
      }

      id = R.id.btn_power_save;
      ImageView btnPowerSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerSave == null) {
        break missingId;
      }

      // A ConstraintLayout is required here even though several neighbouring containers are
      // RelativeLayouts. The type in the layout file and the type in this lookup must agree.
      id = R.id.cl_info_panel;
      ConstraintLayout clInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (clInfoPanel == null) {
        break missingId;
      }

      id = R.id.closingOverlay;
      View closingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (closingOverlay == null) {
        break missingId;
      }

      id = R.id.controller_layout;
      ConstraintLayout controllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayout == null) {
        break missingId;
      }

      id = R.id.full_screen_title;
      TextView fullScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenTitle == null) {
        break missingId;
      }

      id = R.id.full_screen_top_layout;
      LinearLayout fullScreenTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenTopLayout == null) {
        break missingId;
      }

      id = R.id.ib_save_traffic;
      IconButton ibSaveTraffic = ViewBindings.findChildViewById(rootView, id);
      if (ibSaveTraffic == null) {
        break missingId;
      }

      id = R.id.img_card_view;
      CardView imgCardView = ViewBindings.findChildViewById(rootView, id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      // The two loading indicators, `ivBottomLoading` and `ivFullLoading`, are separate views
      // under separate ids. Both must be present for binding to succeed.
      id = R.id.iv_bottom_loading;
      AVLoadingIndicatorView ivBottomLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLoading == null) {
        break missingId;
      }

      id = R.id.iv_bottom_playPause;
      ImageView ivBottomPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SquareImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_full_loading;
      AVLoadingIndicatorView ivFullLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivFullLoading == null) {
        break missingId;
      }

      id = R.id.iv_full_play_last;
      ImageView ivFullPlayLast = ViewBindings.findChildViewById(rootView, id);
      if (ivFullPlayLast == null) {
        break missingId;
      }

      id = R.id.iv_full_play_like;
      ImageView ivFullPlayLike = ViewBindings.findChildViewById(rootView, id);
      if (ivFullPlayLike == null) {
        break missingId;
      }

      id = R.id.iv_full_play_mode;
      ImageView ivFullPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (ivFullPlayMode == null) {
        break missingId;
      }

      id = R.id.iv_full_play_next;
      ImageView ivFullPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (ivFullPlayNext == null) {
        break missingId;
      }

      id = R.id.iv_full_play_pause;
      ImageView ivFullPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivFullPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_full_screen_exit;
      ImageView ivFullScreenExit = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreenExit == null) {
        break missingId;
      }

      id = R.id.iv_lock_screen_last;
      ImageView ivLockScreenLast = ViewBindings.findChildViewById(rootView, id);
      if (ivLockScreenLast == null) {
        break missingId;
      }

      id = R.id.iv_lock_screen_next;
      ImageView ivLockScreenNext = ViewBindings.findChildViewById(rootView, id);
      if (ivLockScreenNext == null) {
        break missingId;
      }

      id = R.id.iv_lock_screen_play_pause;
      ImageView ivLockScreenPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivLockScreenPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_previewImage;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      id = R.id.iv_shuffle;
      ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      ConstraintLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_bottom_panel;
      LinearLayout llBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (llBottomPanel == null) {
        break missingId;
      }

      id = R.id.ll_info_section;
      RelativeLayout llInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (llInfoSection == null) {
        break missingId;
      }

      id = R.id.native_player;
      VideoView nativePlayer = ViewBindings.findChildViewById(rootView, id);
      if (nativePlayer == null) {
        break missingId;
      }

      // Only the view itself is bound here. The list has no adapter or layout manager until
      // calling code sets them on `playlistRecyclerView`.
      id = R.id.playlist_recycler_view;
      SwipeMenuRecyclerView playlistRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_audio;
      RelativeLayout rlAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.rl_content_panel;
      RelativeLayout rlContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlContentPanel == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_lock_controls_layout;
      RelativeLayout rlLockControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLockControlsLayout == null) {
        break missingId;
      }

      id = R.id.rl_locked_layout;
      RelativeLayout rlLockedLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLockedLayout == null) {
        break missingId;
      }

      // No lookup or null check: the root is taken as `rlRoot` directly. `id` is not updated, so
      // it keeps `R.id.rl_locked_layout` until the next lookup sets a new value. If the cast
      // fails, the ClassCastException is thrown here and the missing-view message is never built.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rl_top_panel;
      ConstraintLayout rlTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlTopPanel == null) {
        break missingId;
      }

      // Requires the Slider class imported above, not a platform seek bar. A layout that swaps in
      // another seek control under this id fails with a ClassCastException.
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tv_bottom_artist;
      TextView tvBottomArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomArtist == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_full_subTitle;
      TextView tvFullSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFullSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_full_title;
      TextView tvFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFullTitle == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_subTitle;
      TextView tvLockScreenSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_title;
      TextView tvLockScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_unlocking;
      TextView tvLockScreenUnlocking = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenUnlocking == null) {
        break missingId;
      }

      id = R.id.video_current_time;
      TextView videoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (videoCurrentTime == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_player_holder;
      FixedAspectRatioFrameLayout videoPlayerHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerHolder == null) {
        break missingId;
      }

      // The last required lookup. Reaching the return below means every earlier lookup found a
      // view of the expected type.
      id = R.id.youtube_player;
      YouTubePlayerView youtubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayer == null) {
        break missingId;
      }

      // Casts `rootView` again for the private root field, while `rlRoot` already holds the same
      // reference. The argument order must match the constructor's parameter order one for one.
      return new LayoutPlayerWindowBinding((RelativeLayout) rootView, btnBackToApp, btnClosePlayer,
          btnFullscreen, btnMinumumPlayer, btnPowerSave, clInfoPanel, closingOverlay,
          controllerLayout, fullScreenTitle, fullScreenTopLayout, ibSaveTraffic, imgCardView,
          ivBlur, ivBottomLoading, ivBottomPlayPause, ivCover, ivFullLoading, ivFullPlayLast,
          ivFullPlayLike, ivFullPlayMode, ivFullPlayNext, ivFullPlayPause, ivFullScreenExit,
          ivLockScreenLast, ivLockScreenNext, ivLockScreenPlayPause, ivPreviewImage, ivShuffle,
          llBottomBar, llBottomPanel, llInfoSection, nativePlayer, playlistRecyclerView, progress,
          rlAudio, rlContentPanel, rlLoading, rlLockControlsLayout, rlLockedLayout, rlRoot,
          rlTopPanel, slider, tvBottomArtist, tvBottomTitle, tvFullSubTitle, tvFullTitle,
          tvLockScreenSubTitle, tvLockScreenTitle, tvLockScreenUnlocking, videoCurrentTime,
          videoDuration, videoPlayerHolder, youtubePlayer);
    }
    // Turns the numeric id of the failed lookup into its resource name, in Android's
    // package:type/entry form. For example, if the layout lacks `iv_shuffle`, every lookup through
    // `ivPreviewImage` succeeds, `id` becomes `R.id.iv_shuffle`, the lookup returns null, and the
    // name ends in `id/iv_shuffle`.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException carrying the resource name, not as a null
    // field. In the example above, the message reads "Missing required view with ID: " followed by
    // that full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
