/*
 * Holds typed references to the item_view_ringtones views: a ConstraintLayout root with one
 * HorizontalRecyclerView child, found by the id recyclerView. Both inflate overloads end in bind,
 * which throws if that child is missing.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.gugu.music.R;
import com.project.gugu.music.ui.customview.HorizontalRecyclerView;

public final class ItemViewRingtonesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  private ItemViewRingtonesBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRingtonesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRingtonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root. The view is added to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_ringtones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRingtonesBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports the recyclerView id.
    missingId: {
      id = R.id.recyclerView;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout.
      return new ItemViewRingtonesBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
