package com.prilerix.framework_model.patient.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from any context. Outside an activity (a broadcast receiver, a service) the
 * intent gets FLAG_ACTIVITY_NEW_TASK, which Android requires there.
 */
public class IntentLauncher {

    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
