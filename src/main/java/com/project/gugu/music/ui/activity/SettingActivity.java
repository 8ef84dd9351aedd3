/*
 * Sets the defaults of the language and save_data preferences, writing only keys that are absent
 * so existing choices are kept.
 */
package com.project.gugu.music.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.project.gugu.music.utils.LanguageUtil;

public class SettingActivity extends AppCompatActivity {

    /** Writes the default value of each setting that has none yet. */
    public static void initSettings(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(LanguageUtil.KEY_LANGUAGE)) editor.putString(LanguageUtil.KEY_LANGUAGE, "");
        if (!prefs.contains("save_data")) editor.putBoolean("save_data", false);
        // apply writes in the background and does not block the caller.
        editor.apply();
    }
}
