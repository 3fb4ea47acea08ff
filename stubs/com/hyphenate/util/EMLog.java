// Stand-in for the Easemob IM SDK (com.hyphenate.util.EMLog): SDK logging, written to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
