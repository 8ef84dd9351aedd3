/*
 * Declares the data-binding contract for a native-ad list row: seven view references, a bindable
 * NativeAd slot and static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with ad_item_normal_list_layout. bind goes through
 * ViewDataBinding.bind with the same layout, so the library chooses the concrete subclass to
 * build. Callers set the ad through setNativeAd and read it back through getNativeAd.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAd;
import com.project.gugu.music.R;

/**
 * Data binding for ad_item_normal_list_layout. The concrete subclass writes the NativeAd's icon,
 * headline and body into the first three views. secondary, ratingBar, cta and llContent are only
 * held as references.
 */
public abstract class AdItemNormalListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView cta;

  @NonNull
  public final LinearLayout llContent;

  @Bindable
  protected NativeAd mNativeAd;

  /**
   * _localFieldCount is the number of observed fields. The views arrive already cast from the
   * subclass's bindings array.
   */
  protected AdItemNormalListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView body, TextView primary,
      TextView secondary, RatingBar ratingBar, TextView cta, LinearLayout llContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.body = body;
    this.primary = primary;
    this.secondary = secondary;
    this.ratingBar = ratingBar;
    this.cta = cta;
    this.llContent = llContent;
  }

  public abstract void setNativeAd(@Nullable NativeAd nativeAd);

  @Nullable
  public NativeAd getNativeAd() {
    return mNativeAd;
  }

  @NonNull
  public static AdItemNormalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one; the deprecated overload below does
    // the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdItemNormalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdItemNormalListLayoutBinding>inflateInternal(inflater, R.layout.ad_item_normal_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdItemNormalListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdItemNormalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the inflated root comes back without layout params from a
    // container.
    return ViewDataBinding.<AdItemNormalListLayoutBinding>inflateInternal(inflater, R.layout.ad_item_normal_list_layout, null, false, component);
  }

  public static AdItemNormalListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdItemNormalListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding to build for this view tree, and the result is
    // cast to this abstract type.
    return (AdItemNormalListLayoutBinding)bind(component, view, R.layout.ad_item_normal_list_layout);
  }
}
