/*
 * Hands one camera preview frame to a Handler as a message carrying the frame bytes and the camera
 * resolution from the shared configuration manager.
 */
package com.prilerix.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewFrameHandler implements Camera.PreviewCallback {

    private static final String LOG_TAG = PreviewFrameHandler.class.getName();

    private final CameraConfigurationManager configManager;
    private Handler handler;
    private int messageWhat;

    PreviewFrameHandler(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    /**
     * Re-arm before each one-shot frame request; passing null disarms it.
     */
    void setHandler(Handler handler, int message) {
        this.handler = handler;
        messageWhat = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = configManager.getCameraResolution();
        if (handler != null) {
            // arg1 and arg2 carry the preview width and height and obj carries the raw frame, so
            // the receiver can decode the frame at that size.
            Message obtainMessage = handler.obtainMessage(messageWhat, size.width, size.height, data);
            obtainMessage.sendToTarget();
            // Dropping the handler means a frame that arrives before the next setHandler is only
            // logged.
            handler = null;
        } else {
            Log.v(LOG_TAG, "no handler callback.");
        }
    }

}
