// Stand-in for the Mobile Ads SDK's NativeAdView: the frame of a native ad, holding its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private View mHeadlineView, mBodyView, mCallToActionView, mStoreView, mAdvertiserView,
            mStarRatingView, mIconView;
    private NativeAd mNativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public void setStoreView(View view) {
        mStoreView = view;
    }

    public void setAdvertiserView(View view) {
        mAdvertiserView = view;
    }

    public void setStarRatingView(View view) {
        mStarRatingView = view;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    /**
     * Only stores the ad and never uses it; the Mobile Ads SDK's NativeAdView registers the ad
     * here and tracks clicks and impressions.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
