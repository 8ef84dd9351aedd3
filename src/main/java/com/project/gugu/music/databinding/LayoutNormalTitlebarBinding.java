/*
 * View binding for a title bar layout: bind looks up the back and title text views under a
 * LinearLayout root and keeps them together with it.
 */
package com.project.gugu.music.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.gugu.music.R;

public final class LayoutNormalTitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textTitle;

  private LayoutNormalTitlebarBinding(@NonNull LinearLayout rootView, @NonNull TextView textBack,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textBack = textBack;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNormalTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the block leaves id set to
    // the first missing view, and that view's resource name goes into the exception message.
    missingId: {
      id = R.id.text_back;
      TextView textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new LayoutNormalTitlebarBinding((LinearLayout) rootView, textBack, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
