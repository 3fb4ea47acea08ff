package com.prilerix.framework_model.patient.log;

import android.util.Log;

/**
 * Where LogUtil sends its lines. By default they go to logcat; override log() to send them
 * elsewhere.
 */
public interface CustomLog {

    default void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
