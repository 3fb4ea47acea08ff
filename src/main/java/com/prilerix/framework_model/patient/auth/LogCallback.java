package com.prilerix.framework_model.patient.auth;

import android.util.Log;

/**
 * Receives the user-session events UserLogger reports. By default they go to logcat.
 */
public interface LogCallback {

    default void onLog(String tag, String message) {
        Log.i(tag, message);
    }
}
