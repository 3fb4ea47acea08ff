// Stand-in for the JPush Android SDK's cn.jpush.android.service.JPushMessageReceiver, the
// receiver of the SDK's own result broadcasts. The stand-in SDK sends none, so it only logs.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("JPushMessageReceiver", "received " + (intent == null ? null : intent.getAction()));
    }
}
