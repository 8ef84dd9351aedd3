/*
 * A FrameLayout subclass whose two constructors only call the superclass, so it measures and lays
 * out exactly like a FrameLayout.
 */
package com.project.gugu.music.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
