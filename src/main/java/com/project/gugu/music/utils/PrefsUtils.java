/*
 * Thin static wrappers over one SharedPreferences instance, kept from initPrefs.
 */
package com.project.gugu.music.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences; initPrefs must run first.
 */
public class PrefsUtils {

    /**
     * Null until initPrefs runs; any getter or putString called before that throws
     * NullPointerException.
     */
    private static SharedPreferences sPrefs;

    public static void initPrefs(Context context) {
        sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key, String defValue) {
        return sPrefs.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sPrefs.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPrefs.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but later reads through sPrefs see the value at
        // once.
        sPrefs.edit().putString(key, value).apply();
    }
}
