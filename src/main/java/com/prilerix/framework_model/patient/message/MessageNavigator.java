package com.prilerix.framework_model.patient.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the screen a push message points to. The target is a URI; with no target the app's own
 * start screen is brought to the front.
 */
public class MessageNavigator {

    public static void open(Activity activity, String target) {
        Intent intent;
        if (TextUtils.isEmpty(target)) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent == null) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        }
        activity.startActivity(intent);
    }
}
