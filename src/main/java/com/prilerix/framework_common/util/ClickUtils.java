/*
 * Flags a call made within 500 ms of the previous call, app-wide; every call, fast or not, resets
 * the timer.
 */
package com.prilerix.framework_common.util;

public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = (time - lastClickTime) < 500;
        lastClickTime = time;
        return isFast;
    }
}
