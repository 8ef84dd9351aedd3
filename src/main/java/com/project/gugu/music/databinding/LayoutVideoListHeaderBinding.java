/*
 * Binds the video list header layout, a ConstraintLayout holding two required images, to typed
 * fields. inflate builds the tree and hands it to bind, which finds each image by id. bind throws
 * a NullPointerException naming the first image it cannot find, so only a complete tree produces
 * an instance.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.gugu.music.R;

public final class LayoutVideoListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAcr;

  @NonNull
  public final ImageView ivBrandYoutube;

  private LayoutVideoListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAcr, @NonNull ImageView ivBrandYoutube) {
    this.rootView = rootView;
    this.ivAcr = ivAcr;
    this.ivBrandYoutube = ivBrandYoutube;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching, and keeps the
    // returned root the layout's own. The attach below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_video_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_acr;
      ImageView ivAcr = ViewBindings.findChildViewById(rootView, id);
      if (ivAcr == null) {
        break missingId;
      }

      id = R.id.iv_brand_youtube;
      ImageView ivBrandYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandYoutube == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException rather than the missing-view error.
      return new LayoutVideoListHeaderBinding((ConstraintLayout) rootView, ivAcr, ivBrandYoutube);
    }
    // id holds whichever lookup failed first, checked in the order iv_acr then iv_brand_youtube.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
