package com.project.gugu.music.utils;

import android.app.Activity;

/**
 * Stand-in for the ad service: no ad is ever loaded, so no ad is showing and a rewarded ad is
 * never shown.
 */
public class AdHelper {

    private static final AdHelper sInstance = new AdHelper();

    /** True while an ad is on screen. */
    public boolean onAdShowed = false;

    public static AdHelper getInstance() {
        return sInstance;
    }

    /** Offers a rewarded ad; answers whether one was shown (never, here). */
    public boolean showRewardAdDialog(Activity activity) {
        return false;
    }
}
