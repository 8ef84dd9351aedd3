/*
 * Binds the timer layout, a LinearLayout with cancel and set buttons and a WheelView picker, to
 * typed fields. The inflate overloads build the tree and pass it to bind, which resolves the three
 * children in order. bind stops at the first absent child with an exception naming its id, so
 * callers get either every view or no binding.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantouzi.wheelview.WheelView;
import com.project.gugu.music.R;

public final class TimerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSet;

  /**
   * The view found under wheel_time must be a WheelView. Otherwise the assignment in bind throws
   * ClassCastException, because findChildViewById's generic result is cast on assignment.
   */
  @NonNull
  public final WheelView wheelTime;

  private TimerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSet, @NonNull WheelView wheelTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSet = btnSet;
    this.wheelTime = wheelTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding manually means bind receives the layout's root rather than
    // the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.timer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.wheel_time;
      WheelView wheelTime = ViewBindings.findChildViewById(rootView, id);
      if (wheelTime == null) {
        break missingId;
      }

      return new TimerLayoutBinding((LinearLayout) rootView, btnCancel, btnSet, wheelTime);
    }
    // id still names the failed lookup, so the message points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
