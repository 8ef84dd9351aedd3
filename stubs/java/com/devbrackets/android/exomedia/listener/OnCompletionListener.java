// Stand-in for ExoMedia's OnCompletionListener: the callback VideoView makes.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
