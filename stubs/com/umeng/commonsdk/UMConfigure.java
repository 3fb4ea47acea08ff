/*
 * Stand-in for Umeng's common set-up (com.umeng.commonsdk.UMConfigure, Umeng common SDK), whose real one
 * talks to Umeng's cloud. init only records its arguments.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;
    private static int deviceType;

    public static synchronized void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.initialized = true;
        UMConfigure.deviceType = deviceType;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized int getDeviceType() {
        return deviceType;
    }
}
