// Stand-in for ExoMedia's OnPreparedListener: the callback VideoView makes.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
