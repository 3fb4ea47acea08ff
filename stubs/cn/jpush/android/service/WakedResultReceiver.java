// Stand-in for the JPush Android SDK's cn.jpush.android.service.WakedResultReceiver: reports the
// way the app was woken (the int extra "1", the wake type) to onWake.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WakedResultReceiver extends BroadcastReceiver {

    public static final String EXTRA_WAKE_TYPE = "1";

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent == null ? 0 : intent.getIntExtra(EXTRA_WAKE_TYPE, 0);
        onWake(context, type);
    }

    public void onWake(Context context, int type) {
        Log.d("WakedResultReceiver", "woken, type " + type);
    }
}
