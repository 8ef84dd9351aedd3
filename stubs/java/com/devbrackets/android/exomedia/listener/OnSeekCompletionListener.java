// Stand-in for ExoMedia's OnSeekCompletionListener: the callback VideoView makes.
package com.devbrackets.android.exomedia.listener;

public interface OnSeekCompletionListener {
    void onSeekComplete();
}
