/*
 * An AppCompatButton with no behaviour of its own: both constructors only pass their arguments to
 * the superclass.
 */
package com.project.gugu.music.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The buttons of the remote playlist screen.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
