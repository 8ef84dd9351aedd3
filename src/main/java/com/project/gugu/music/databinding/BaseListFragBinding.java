/*
 * Abstract binding for base_list_frag that exposes its swipe-menu recycler view.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.project.gugu.music.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Data binding for base_list_frag: the list of the list screens.
 */
public abstract class BaseListFragBinding extends ViewDataBinding {
  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  protected BaseListFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeMenuRecyclerView recyclerView) {
    // The subclass passes 0 local fields because the layout observes no data.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static BaseListFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates base_list_frag with the default binding component; as with LayoutInflater, the view
    // is added to root only when attachToRoot is true.
    return ViewDataBinding.<BaseListFragBinding>inflateInternal(inflater, R.layout.base_list_frag, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
