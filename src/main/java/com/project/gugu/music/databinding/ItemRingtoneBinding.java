/*
 * Holds typed references to the item_ringtone views: a ConstraintLayout root containing a card, a
 * cover image, an AVLoadingIndicatorView, a ringtone icon, two texts and a plain View. Every
 * inflate path ends in bind, which looks up all seven children by id and throws on the first one
 * missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.gugu.music.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ItemRingtoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView imgCardView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  @NonNull
  public final ImageView ivRingtone;

  @NonNull
  public final TextView textChannelTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as a plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View vTag;

  private ItemRingtoneBinding(@NonNull ConstraintLayout rootView, @NonNull CardView imgCardView,
      @NonNull ImageView imgCover, @NonNull AVLoadingIndicatorView indicator,
      @NonNull ImageView ivRingtone, @NonNull TextView textChannelTitle,
      @NonNull TextView textTitle, @NonNull View vTag) {
    this.rootView = rootView;
    this.imgCardView = imgCardView;
    this.imgCover = imgCover;
    this.indicator = indicator;
    this.ivRingtone = ivRingtone;
    this.textChannelTitle = textChannelTitle;
    this.textTitle = textTitle;
    this.vTag = vTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent's layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so LayoutInflater returns the layout root rather than the
    // parent. Attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.item_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRingtoneBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each check. The break therefore leaves id holding the first child that
    // could not be found, checked in the order listed.
    missingId: {
      id = R.id.img_card_view;
      CardView imgCardView = ViewBindings.findChildViewById(rootView, id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.indicator;
      AVLoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_ringtone;
      ImageView ivRingtone = ViewBindings.findChildViewById(rootView, id);
      if (ivRingtone == null) {
        break missingId;
      }

      id = R.id.text_channel_title;
      TextView textChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textChannelTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.v_tag;
      View vTag = ViewBindings.findChildViewById(rootView, id);
      if (vTag == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new ItemRingtoneBinding((ConstraintLayout) rootView, imgCardView, imgCover, indicator,
          ivRingtone, textChannelTitle, textTitle, vTag);
    }
    // Builds the message from the resource name of the missing id and throws NullPointerException
    // rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
