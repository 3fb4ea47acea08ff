package com.prilerix.framework_model.patient.log;

import android.util.Log;

/**
 * App log that goes through the CustomLog set last, under its tag.
 */
public class LogUtil {
    private static CustomLog customLog = new CustomLog() {
    };
    private static String tag = "LogUtil";

    /**
     * Replaces the sink and the tag; a null sink keeps the current one.
     */
    public static synchronized void setCustomLog(CustomLog log, String logTag) {
        if (log != null) {
            customLog = log;
        }
        if (logTag != null) {
            tag = logTag;
        }
    }

    public static synchronized void log(int priority, String message) {
        customLog.log(priority, tag, message);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }
}
