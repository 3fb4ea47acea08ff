package com.prilerix.patient.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper of the patient app. Every value lives in the preferences file named
 * after the package, the same file the ECG recorder reads.
 */
public class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * False when the key was never saved.
     */
    public static boolean getBoolean2(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * True when the key was never saved, e.g. "isFrist" on the first start.
     */
    public static boolean getBooleanOrTrue(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Empty string when the key was never saved.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * The saved user as JSON, or an empty string when none was saved.
     */
    public static String getUser(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Written at once (commit), so a process killed right after logout or login keeps the user
     * that was saved last.
     */
    public static void saveUser(Context context, String key, String json) {
        prefs(context).edit().putString(key, json).commit();
    }
}
