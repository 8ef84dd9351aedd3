package com.project.gugu.music.service.entity;

import com.google.android.gms.ads.nativead.NativeAd;

/** A native ad placed among list items; no ad is ever loaded here, so no list holds one. */
public class YYNativeAd {

    private final NativeAd adMobNativeAd;

    public YYNativeAd(NativeAd adMobNativeAd) {
        this.adMobNativeAd = adMobNativeAd;
    }

    public NativeAd getAdMobNativeAd() {
        return adMobNativeAd;
    }
}
