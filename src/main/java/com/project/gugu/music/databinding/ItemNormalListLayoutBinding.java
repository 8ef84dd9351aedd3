/*
 * Holds typed references to the views of one item_normal_list_layout row: a card, a cover image, a
 * more icon and two text views. It also carries a bindable MusicEntity. The static factories pass
 * the item_normal_list_layout id to ViewDataBinding's inflateInternal or bind, and the concrete
 * subclass implements setItem.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.gugu.music.R;
import com.project.gugu.music.service.database.collect.model.MusicEntity;

public abstract class ItemNormalListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView imgCardView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView textChannelTitle;

  @NonNull
  public final TextView textTitle;

  @Bindable
  protected MusicEntity mItem;

  /**
   * The view arguments are stored in the order given; _localFieldCount sizes the base class's
   * tracking of observable fields.
   */
  protected ItemNormalListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView imgCardView, ImageView imgCover, ImageView imgMore, TextView textChannelTitle,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCardView = imgCardView;
    this.imgCover = imgCover;
    this.imgMore = imgMore;
    this.textChannelTitle = textChannelTitle;
    this.textTitle = textTitle;
  }

  /**
   * Implementations store the entity and schedule a rebind so that the row views reflect it.
   */
  public abstract void setItem(@Nullable MusicEntity item);

  @Nullable
  public MusicEntity getItem() {
    return mItem;
  }

  @NonNull
  public static ItemNormalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then follows the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNormalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout under root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemNormalListLayoutBinding>inflateInternal(inflater, R.layout.item_normal_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNormalListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNormalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, which suits creating a row before an adapter
    // places it.
    return ViewDataBinding.<ItemNormalListLayoutBinding>inflateInternal(inflater, R.layout.item_normal_list_layout, null, false, component);
  }

  @NonNull
  public static ItemNormalListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNormalListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_normal_list_layout, because the base bind is
    // keyed by that layout id.
    return (ItemNormalListLayoutBinding)bind(component, view, R.layout.item_normal_list_layout);
  }
}
