package com.prilerix.framework_model.patient.message;

import android.util.Log;

/**
 * @描述 日志工具类。
 */
public class LogUtils {
    /**
     * 打印Log。
     *
     * @param s 消息。
     */
    public static void logWarning(String s) {
        // All warnings go under the fixed tag "TAG".
        Log.w("TAG", s);
    }
}
