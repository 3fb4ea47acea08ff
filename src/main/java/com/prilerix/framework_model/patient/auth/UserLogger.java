package com.prilerix.framework_model.patient.auth;

/**
 * Reports user-session events (login, token refresh, logout) to the LogCallback given to init(),
 * under its tag. Events before init() are dropped.
 */
public class UserLogger {
    private static LogCallback callback;
    private static String tag;

    public static synchronized void init(LogCallback logCallback, String logTag) {
        callback = logCallback;
        tag = logTag;
    }

    public static synchronized void log(String message) {
        if (callback != null) {
            callback.onLog(tag, message);
        }
    }
}
