/*
 * Abstract binding for one collection row. It exposes the cover image and title views and holds
 * the bound PlaylistEntity; the subclass implements the setter so that setting an item marks the
 * title for rebinding.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.gugu.music.R;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;

public abstract class ItemCollectGroupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView textTitle;

  /**
   * Starts null; getGroupItem returns whatever setGroupItem last stored, including null.
   */
  @Bindable
  protected PlaylistEntity mGroupItem;

  protected ItemCollectGroupLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgCover, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.textTitle = textTitle;
  }

  public abstract void setGroupItem(@Nullable PlaylistEntity groupItem);

  @Nullable
  public PlaylistEntity getGroupItem() {
    return mGroupItem;
  }

  @NonNull
  public static ItemCollectGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_collect_group_layout with the default component, so the binding mapper picks
    // the concrete subclass.
    return ViewDataBinding.<ItemCollectGroupLayoutBinding>inflateInternal(inflater, R.layout.item_collect_group_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
