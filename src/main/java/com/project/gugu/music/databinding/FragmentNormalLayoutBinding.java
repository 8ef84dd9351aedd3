/*
 * Holds typed references to the fragment_normal_layout views: a LinearLayout root containing a
 * SwipeMenuRecyclerView and a SwipeRefreshLayout. Every inflate path ends in bind, which looks up
 * each child by id and throws if any is missing. The binding keeps no state beyond these view
 * references.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.gugu.music.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class FragmentNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentNormalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeMenuRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no parent's layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false, then adds the view by hand. LayoutInflater returns
    // the parent when it attaches the view itself, so this order keeps the layout root as the
    // value handed to bind.
    View root = inflater.inflate(R.layout.fragment_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNormalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before its null check. When the code breaks out of this labeled
    // block, id therefore names the first view that was not found.
    missingId: {
      id = R.id.recycler_view;
      SwipeMenuRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be the LinearLayout at the top of this layout. Any other
      // view type throws ClassCastException.
      return new FragmentNormalLayoutBinding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
    // getResourceName returns the id in package:type/entry form, which is then appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
