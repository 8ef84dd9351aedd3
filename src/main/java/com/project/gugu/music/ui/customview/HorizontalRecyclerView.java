/*
 * A RecyclerView subclass adding nothing: both constructors pass straight through, so its
 * orientation comes from whatever layout manager is set.
 */
package com.project.gugu.music.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The sideways ringtone grid inside the discovery list.
 */
public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
