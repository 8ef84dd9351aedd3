/*
 * An AppCompatImageView subclass whose two constructors only call the superclass, so it sizes
 * itself like any image view.
 */
package com.project.gugu.music.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
