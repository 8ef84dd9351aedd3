package com.project.gugu.music.service.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.project.gugu.music.utils.PrefsUtils;

/**
 * The remote configuration (YYMusicConfig). The current one is a singleton: {@link #init()} loads
 * the last stored config, {@link #save(AppConfig)} stores a newly fetched one and makes it current.
 */
public class AppConfig {

    static final String KEY_APP_CONFIG = "key_app_config";

    private static volatile AppConfig sInstance = new AppConfig();

    private boolean bb_enable;
    private boolean downloadable = true;
    private RewardedAdConfig rewardedAd = new RewardedAdConfig();

    public static AppConfig getInstance() {
        return sInstance;
    }

    /** Loads the last stored config, if any, as the current one. */
    public void init() {
        final String json = PrefsUtils.getString(KEY_APP_CONFIG, null);
        if (TextUtils.isEmpty(json)) return;
        try {
            final AppConfig stored = new Gson().fromJson(json, AppConfig.class);
            if (stored != null) sInstance = stored;
        } catch (JsonSyntaxException ignored) {
            // a damaged stored config leaves the current one in place
        }
    }

    /** Stores a fetched config and makes it the current one. */
    public static void save(AppConfig config) {
        sInstance = config;
        PrefsUtils.putString(KEY_APP_CONFIG, new Gson().toJson(config));
    }

    public boolean isBb_enable() {
        return bb_enable;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public static RewardedAdConfig getRewardedAd() {
        final RewardedAdConfig config = sInstance.rewardedAd;
        return config != null ? config : new RewardedAdConfig();
    }

    /** Rewarded-ad settings: downloads allowed before a rewarded ad is offered. */
    public static class RewardedAdConfig {
        private int downloadLimit = 3;

        public int getDownloadLimit() {
            return downloadLimit;
        }
    }
}
