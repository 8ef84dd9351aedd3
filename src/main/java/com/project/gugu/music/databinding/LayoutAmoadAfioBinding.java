/*
 * Wraps the root LinearLayout of the layout_amoad_afio layout. That layout has no child views
 * bound by id, so bind only checks the root for null and casts it.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.project.gugu.music.R;

public final class LayoutAmoadAfioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutAmoadAfioBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAmoadAfioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAmoadAfioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view to parent only when attachToParent is true, so that
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.layout_amoad_afio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAmoadAfioBinding bind(@NonNull View rootView) {
    // With no children to look up, the null root is the only failure this method detects, and it
    // is reported with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
    return new LayoutAmoadAfioBinding((LinearLayout) rootView);
  }
}
