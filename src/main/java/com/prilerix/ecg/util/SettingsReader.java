package com.prilerix.ecg.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer settings of the ECG module (such as the record "length" in seconds), kept in the
 * module's own preferences file.
 */
public class SettingsReader {

    private static final String PREFS_NAME = "ecg_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
