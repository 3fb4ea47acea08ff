package com.prilerix.framework_common.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, message == null ? "null" : message);
    }
}
