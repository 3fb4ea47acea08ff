// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface (no JPush artifact is
// served). It keeps the push state of this install locally instead of talking to the push service.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.security.SecureRandom;

public class JPushInterface {

    /** Action of the broadcast sent when the user opens a push notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Action of the broadcast sent when a push notification was received. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Action of the broadcast sent for a custom (in-app) push message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** String extra holding the push payload JSON. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** Int extra holding the id of the notification in the tray. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final String PREFS = "cn.jpush.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers this install: the first call creates the registration id, which then stays the
     * same for the install.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder id = new StringBuilder();
            for (byte b : bytes) {
                id.append(String.format("%02x", b & 0xff));
            }
            prefs.edit().putString(KEY_REGISTRATION_ID, id.substring(0, 19)).apply();
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    /**
     * The id of this install, or an empty string before init.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * Removes the notification with this id from the tray.
     */
    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /** Name of the application meta-data that names the app's receiver of the SDK's broadcasts. */
    public static final String META_RECEIVER = "cn.jpush.android.receiver";

    private static int lastNotificationId;

    /**
     * The push service sending a push to this install, as the SDK hands it on: a broadcast with the
     * action (ACTION_NOTIFICATION_RECEIVED, ACTION_MESSAGE_RECEIVED, ACTION_NOTIFICATION_OPENED), the
     * app's package as category, the payload JSON in EXTRA_EXTRA and the notification id, delivered
     * to the receiver class the app's manifest names in the meta-data META_RECEIVER. Nothing arrives
     * while push is stopped or before init. A received notification gets a new id; opening it uses
     * the id of the last one received. Returns the notification id, or -1 when nothing was delivered.
     */
    public static int deliver(Context context, String action, String extrasJson) throws Exception {
        Context app = context.getApplicationContext();
        if (isPushStopped(app) || getRegistrationID(app).isEmpty()) return -1;
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        String receiver = info.metaData == null ? null : info.metaData.getString(META_RECEIVER);
        if (receiver == null) return -1;
        int id = ACTION_NOTIFICATION_OPENED.equals(action) ? lastNotificationId : ++lastNotificationId;
        Bundle extras = new Bundle();
        extras.putString(EXTRA_EXTRA, extrasJson);
        extras.putInt(EXTRA_NOTIFICATION_ID, id);
        Intent intent = new Intent(action).addCategory(app.getPackageName()).putExtras(extras);
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, intent);
        return id;
    }
}
