// Stand-in for ExoMedia's OnErrorListener: the callback VideoView makes.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
