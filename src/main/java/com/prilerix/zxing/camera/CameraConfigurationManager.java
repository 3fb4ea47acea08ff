package com.prilerix.zxing.camera;

import android.content.res.Resources;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.List;

/**
 * Reads the screen size and picks the camera preview size that best fits it. The scanner runs in
 * portrait while the camera sensor delivers landscape frames, so the preview is turned by 90
 * degrees and sizes are compared with width and height swapped.
 */
final class CameraConfigurationManager {

    private static final String LOG_TAG = CameraConfigurationManager.class.getName();

    /** Smallest preview area worth decoding. */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;

    private Camera.Size screenResolution;
    private Camera.Size cameraResolution;

    CameraConfigurationManager() {
    }

    /**
     * Reads the screen size once and chooses the preview size from the sizes the camera supports.
     */
    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenResolution = camera.new Size(metrics.widthPixels, metrics.heightPixels);
        Log.d(LOG_TAG, "Screen resolution: " + metrics.widthPixels + "x" + metrics.heightPixels);
        cameraResolution = findBestPreviewSize(camera, parameters);
        Log.d(LOG_TAG, "Camera resolution: " + cameraResolution.width + "x" + cameraResolution.height);
    }

    /**
     * Applies the chosen preview size, continuous or auto focus where supported, and the portrait
     * display orientation.
     */
    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.width, cameraResolution.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    /** Preview frame size in camera (landscape) orientation. */
    Camera.Size getCameraResolution() {
        return cameraResolution;
    }

    /** Screen size in pixels, as the device reports it (portrait: width is the short side). */
    Camera.Size getScreenResolution() {
        return screenResolution;
    }

    /**
     * The supported size whose aspect ratio is closest to the screen's (turned to landscape), among
     * those with at least MIN_PREVIEW_PIXELS; ties go to the larger size. Falls back to the current
     * preview size when the camera lists none.
     */
    private Camera.Size findBestPreviewSize(Camera camera, Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) {
            return current != null ? current : camera.new Size(screenResolution.height, screenResolution.width);
        }
        int screenLong = Math.max(screenResolution.width, screenResolution.height);
        int screenShort = Math.min(screenResolution.width, screenResolution.height);
        double screenRatio = (double) screenLong / screenShort;

        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels < MIN_PREVIEW_PIXELS) {
                continue;
            }
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (longSide == screenLong && shortSide == screenShort) {
                return size;
            }
            double diff = Math.abs((double) longSide / shortSide - screenRatio);
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && pixels > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best == null) {
            best = current != null ? current : sizes.get(0);
        }
        return best;
    }
}
