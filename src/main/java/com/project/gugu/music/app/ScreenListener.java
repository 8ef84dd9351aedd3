/*
 * Holds one receiver that forwards screen-on, screen-off and user-present actions to the current
 * listener once begin registers it on the given context. Calling begin again replaces the
 * listener.
 */
package com.project.gugu.music.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Turns the screen-on, screen-off and user-present broadcasts into ScreenStateListener calls. */
public class ScreenListener {

    private final Context mContext;
    private ScreenStateListener mListener;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Broadcasts that arrive with no listener set or without an action are dropped, and
            // any other action matches no case, so no callback runs.
            if (mListener == null || action == null) return;
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    mListener.onScreenOn();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    mListener.onScreenOff();
                    break;
                case Intent.ACTION_USER_PRESENT:
                    mListener.onUserPresent();
                    break;
            }
        }
    };

    public ScreenListener(Context context) {
        mContext = context;
    }

    public void begin(ScreenStateListener listener) {
        // The listener is stored before registering, so the first broadcast already finds it.
        mListener = listener;
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // system broadcasts only, so no export flag is needed
        mContext.registerReceiver(mReceiver, filter);
    }
}
