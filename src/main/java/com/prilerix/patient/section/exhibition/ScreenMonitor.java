/*
 * Reports screen on, screen off, unlock and home-key events to one ScreenListener. start stores
 * the listener, registers the inner receiver for four system broadcasts, and then reports the
 * current screen state straight away. That first report means the listener learns the state
 * without waiting for a change. The receiver turns each broadcast into the matching callback, and
 * stop unregisters it.
 */
package com.prilerix.patient.section.exhibition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenMonitor {
    private boolean registered;
    private ScreenListener callback;
    private Context context;
    private ScreenReceiver receiver;

    public ScreenMonitor(Context context) {
        this.context = context;
        this.receiver = new ScreenReceiver();
    }

    /**
     * The callback is assigned before the receiver is registered, because the receiver calls it
     * directly once broadcasts arrive.
     */
    public void start(ScreenListener callback) {
        this.callback = callback;
        registerScreenReceiver();
        dispatchInitialState();
    }

    private void dispatchInitialState() {
        // Dispatch initial screen state.
        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        // isScreenOn gives the interactive state at this moment. The matching callback is sent
        // once here, ahead of any broadcast.
        if (powerManager.isScreenOn()) {
            if (this.callback != null) {
                this.callback.onScreenOn();
            }
        } else {
            if (this.callback != null) {
                this.callback.onScreenOff();
            }
        }
    }

    public void stop() {
        // Unregisters only after a registration has happened, since unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        if (registered)
            this.context.unregisterReceiver(this.receiver);
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Close-system-dialogs is included because a home-key press arrives as this broadcast,
        // with a reason extra.
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    private class ScreenReceiver extends BroadcastReceiver {

        private String lastAction = null;
        final String extraReason = "reason";
        final String recentApps = "recentapps";
        final String homeKey = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            this.lastAction = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(this.lastAction)) {
                callback.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(this.lastAction)) {
                callback.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(this.lastAction)) {
                callback.onUserPresent();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(this.lastAction)) {
                // The reason extra tells what closed the dialogs. "homekey" maps to onHomeKey,
                // while "recentapps", any other reason or a missing extra produce no callback.
                String reason = intent.getStringExtra(extraReason);
                if (reason != null) {
                    if (reason.equals(homeKey)) {
                        callback.onHomeKey();
                    } else if (reason.equals(recentApps)) {

                    }
                }
            }
        }

    }


    /*
    * Screen状态通知接口类
    *
    */
    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();

        void onHomeKey();
    }

}
