/*
 * Logs the action string when the screen turns on or off, matched against the literal system
 * action names, and ignores every other broadcast.
 */
package com.prilerix.patient.section.exhibition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenStatusReceiver extends BroadcastReceiver {

    String screenOnAction = "android.intent.action.SCREEN_ON";

    String screenOffAction = "android.intent.action.SCREEN_OFF";


    @Override
    public void onReceive(Context context, Intent intent) {
        if (screenOnAction.equals(intent.getAction())) {
            Log.e("TAG", screenOnAction);

        } else if (screenOffAction.equals(intent.getAction())) {
            Log.e("TAG", screenOffAction);

        }
    }
}
