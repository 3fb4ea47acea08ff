/*
 * Stand-in for Bugly crash reporting (com.tencent.bugly.Bugly, Bugly SDK), whose real one reports to
 * Tencent's cloud. init only records its arguments; nothing is sent and no crash handler is installed.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private static Context context;
    private static String appId;
    private static boolean debug;

    public static synchronized void init(Context context, String appId, boolean isDebug) {
        Bugly.context = context;
        Bugly.appId = appId;
        Bugly.debug = isDebug;
    }

    /** The app id passed to init, or null before init. */
    public static synchronized String initAppId() {
        return appId;
    }

    public static synchronized boolean isInitDebug() {
        return debug;
    }

    public static synchronized Context initContext() {
        return context;
    }
}
