/*
 * Forwards one camera autofocus result to a Handler as a delayed message whose obj is the success
 * flag.
 */
package com.prilerix.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class CameraAutoFocusHandler implements Camera.AutoFocusCallback {

    private static final String LOG_TAG = CameraAutoFocusHandler.class
            .getName();

    private Handler handler;
    private int messageWhat;

    /**
     * Must be called again before each autofocus request, since the handler is cleared after one
     * delivery.
     */
    void setHandler(Handler handler, int message) {
        this.handler = handler;
        messageWhat = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
            // The message is delivered 1.5 seconds after focusing ends.
            handler.sendMessageDelayed(message, 1500L);
            // Clearing the handler makes this a one-shot callback; later callbacks only log.
            handler = null;
        } else {
            Log.v(LOG_TAG, "Got auto-focus callback, but no handler for it");
        }
    }
}
