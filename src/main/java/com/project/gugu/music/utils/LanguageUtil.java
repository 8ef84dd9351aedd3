package com.project.gugu.music.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language: the language tag stored under {@value #KEY_LANGUAGE} (empty follows the
 * system language).
 */
public class LanguageUtil {

    public static final String KEY_LANGUAGE = "key_language";

    /** Returns the context with the chosen language applied, or the context itself if none. */
    public static Context attachBaseContext(Context context) {
        final String tag = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_LANGUAGE, "");
        if (TextUtils.isEmpty(tag)) return context;
        final Locale locale = Locale.forLanguageTag(tag);
        Locale.setDefault(locale);
        final Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /** The language the app shows, as a query value such as "en" or "zh-CN". */
    public static String getLanguageQuery(Context context) {
        final Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return TextUtils.isEmpty(locale.getCountry())
                ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
