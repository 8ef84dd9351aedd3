/*
 * Holds typed references to the views of the fragment_my_music layout, along with a bindable
 * MyMusicViewModel slot. Each static inflate and bind variant sends its call to ViewDataBinding's
 * inflateInternal or bind with the fragment_my_music layout id. Callers that pass no component get
 * DataBindingUtil's default component. The concrete subclass implements setViewmodel. Callers
 * inflate or bind first, then call setViewmodel so that the count texts can be filled from the
 * model's data.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.viewmodel.MyMusicViewModel;

public abstract class FragmentMyMusicBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainerRectangle;

  @NonNull
  public final RecyclerView collectRecycler;

  @NonNull
  public final RelativeLayout favoriteLayout;

  @NonNull
  public final RelativeLayout historyLayout;

  @NonNull
  public final ImageView imgCoverFavorite;

  @NonNull
  public final ImageView imgCoverHistory;

  @NonNull
  public final ImageView imgCoverLocal;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final TextView textAddCollect;

  @NonNull
  public final TextView textFavoriteCount;

  @NonNull
  public final TextView textHistoryCount;

  @NonNull
  public final TextView tvDownloadingCount;

  @NonNull
  public final TextView tvLocalCount;

  @Bindable
  protected MyMusicViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks for this layout.
   * Each view argument is stored exactly as received, so callers must pass the views in the order
   * listed.
   */
  protected FragmentMyMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainerRectangle, RecyclerView collectRecycler,
      RelativeLayout favoriteLayout, RelativeLayout historyLayout, ImageView imgCoverFavorite,
      ImageView imgCoverHistory, ImageView imgCoverLocal, ImageView imgMore,
      RelativeLayout rlDownload, TextView textAddCollect, TextView textFavoriteCount,
      TextView textHistoryCount, TextView tvDownloadingCount, TextView tvLocalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainerRectangle = adContainerRectangle;
    this.collectRecycler = collectRecycler;
    this.favoriteLayout = favoriteLayout;
    this.historyLayout = historyLayout;
    this.imgCoverFavorite = imgCoverFavorite;
    this.imgCoverHistory = imgCoverHistory;
    this.imgCoverLocal = imgCoverLocal;
    this.imgMore = imgMore;
    this.rlDownload = rlDownload;
    this.textAddCollect = textAddCollect;
    this.textFavoriteCount = textFavoriteCount;
    this.textHistoryCount = textHistoryCount;
    this.tvDownloadingCount = tvDownloadingCount;
    this.tvLocalCount = tvLocalCount;
  }

  /**
   * Implementations must store the model and schedule a rebind so that the views reflect the new
   * model.
   */
  public abstract void setViewmodel(@Nullable MyMusicViewModel viewmodel);

  @Nullable
  public MyMusicViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentMyMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, then takes the same path as the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_my_music under root. It attaches the result only when
    // attachToRoot is true, and returns the binding created for that layout.
    return ViewDataBinding.<FragmentMyMusicBinding>inflateInternal(inflater, R.layout.fragment_my_music, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so no parent's layout parameters are
    // applied to the root view.
    return ViewDataBinding.<FragmentMyMusicBinding>inflateInternal(inflater, R.layout.fragment_my_music, null, false, component);
  }

  @NonNull
  public static FragmentMyMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_my_music layout, because the base bind is
    // keyed by that layout id.
    return (FragmentMyMusicBinding)bind(component, view, R.layout.fragment_my_music);
  }
}
