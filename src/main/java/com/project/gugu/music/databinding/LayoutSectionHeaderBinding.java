/*
 * Binds the section header layout's views to typed fields. Both inflate overloads build the view
 * tree and pass it to bind, the one place that checks it. bind looks up each required child by id
 * and stops at the first missing one with an exception naming that id, so any instance it returns
 * holds non-null views.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.gugu.music.R;

public final class LayoutSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLIcon;

  @NonNull
  public final ImageView ivRIcon;

  @NonNull
  public final LinearLayout llMore;

  /**
   * This is the same object as rootView, under the layout's own id. bind does not search for it,
   * so it can never be the missing view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvRText;

  @NonNull
  public final TextView tvTitle;

  private LayoutSectionHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLIcon,
      @NonNull ImageView ivRIcon, @NonNull LinearLayout llMore, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvRText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLIcon = ivLIcon;
    this.ivRIcon = ivRIcon;
    this.llMore = llMore;
    this.rlRoot = rlRoot;
    this.tvRText = tvRText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means bind always gets the layout's own root, not the parent. The
    // parent still supplies layout params, and the attach happens once through addView. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSectionHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_l_icon;
      ImageView ivLIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLIcon == null) {
        break missingId;
      }

      id = R.id.iv_r_icon;
      ImageView ivRIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRIcon == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      // The root fills this role, so there is no lookup or null check. A root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_r_text;
      TextView tvRText = ViewBindings.findChildViewById(rootView, id);
      if (tvRText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSectionHeaderBinding((RelativeLayout) rootView, ivLIcon, ivRIcon, llMore,
          rlRoot, tvRText, tvTitle);
    }
    // This is reached only through a break, with id still holding the failed lookup.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
