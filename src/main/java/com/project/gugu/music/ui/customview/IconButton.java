/*
 * An AppCompatImageButton subclass whose constructors only delegate to the superclass, adding no
 * behaviour.
 */
package com.project.gugu.music.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class IconButton extends AppCompatImageButton {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
