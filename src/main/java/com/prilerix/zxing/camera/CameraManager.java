package com.prilerix.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.prilerix.framework_common.util.DensityUtil2;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

public final class CameraManager {

    // ~ Static fields/initializers
    // ======================================================================================
    private static CameraManager instance;

    // ~ Instance fields
    // ========================================================================================
    private final Context context;
    private final CameraConfigurationManager configManager;
    private final PreviewFrameHandler previewCallback;
    private final CameraAutoFocusHandler autoFocusCallback;
    private Camera camera;
    private boolean initialized;
    private boolean previewing;
    private Rect framingRect;
    private Rect framingRectInPreview;

    // ~ Constructors
    // =======================================================================================

    /**
     * Constructor.
     */
    private CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager();
        previewCallback = new PreviewFrameHandler(configManager);
        autoFocusCallback = new CameraAutoFocusHandler();
    }

    // ~ Methods
    // ==============================================================================================

    /**
     * Initialize the camera manager.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    /**
     * Get singleton instance.
     *
     * @return instance
     */
    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @param holder The surface object which the camera will draw preview
     *               frames into.
     * @return true only if the camera was opened by this call
     */
    public boolean openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
                if (camera == null) {
                    return false;
                }

                //设定相机的一些属性
                Camera.Parameters parameters = camera.getParameters();

                camera.setParameters(parameters);
                camera.setPreviewDisplay(holder);

                if (!initialized) {
                    initialized = true;
                    configManager.initFromCameraParameters(camera);
                }

                configManager.setDesiredCameraParameters(camera);
                return true;
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
                return false;
            }
        }
        return false;
    }

    /**
     * 判断摄像头是否被打开
     */
    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 关闭摄像头，释放资源
     */
    public boolean closeDriver() {
        if (camera != null) {
            try {
                camera.release();
                initialized = false;
                previewing = false;
                camera = null;
                framingRect = null;
                framingRectInPreview = null;
                return true;
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
                return false;
            }
        }
        return false;
    }

    /**
     * 开始预览
     */
    public boolean startPreview() {
        if (camera != null && !previewing) {
            try {
                camera.startPreview();
                previewing = true;
                return true;
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
                return false;
            }
        }
        return false;
    }

    /**
     * 停止预览
     */
    public boolean stopPreview() {
        if (camera != null && previewing) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                previewCallback.setHandler(null, 0);
                autoFocusCallback.setHandler(null, 0);
                previewing = false;
                return true;
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
        return false;
    }

    /**
     * Asks the camera hardware to decode the next frame.
     *
     * @param handler The handler to send the message to, when the next frame
     *                data is availale. May be null.
     * @param message The what field to assign to the message when it's
     *                deliveried to the receiver.
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Asks the camera hardware to execute an autofocus.
     *
     * @param handler The Handler to notify when the autofocus completes. May be
     *                null.
     * @param message The message to post when the autofocus completes.
     */
    public void requestAutoFocus(final Handler handler, final int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    /**
     * 计算取景框
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }

            Camera.Size screenResolution = configManager.getScreenResolution();
            if (screenResolution == null) {
                return null;
            }

            int width = screenResolution.width;
            int height = screenResolution.height;
            if (height < width) {
                height = screenResolution.width;
                width = screenResolution.height;
            }

            // 边长取尺寸的5/8并限制在[200dp, 200dp]内，再取其4/5，居中放置
            int leftOffset = (width - findDesiredDimensionInRange(width, DensityUtil2.dpToPx(context, 200.0F), DensityUtil2.dpToPx(this.context, 200.0F)) * 4 / 5) / 2;
            int topOffset = (height - findDesiredDimensionInRange(height, DensityUtil2.dpToPx(context, 200.0F), DensityUtil2.dpToPx(this.context, 200.0F)) * 4 / 5) / 2;
            width = findDesiredDimensionInRange(width, DensityUtil2.dpToPx(context, 200.0F), DensityUtil2.dpToPx(this.context, 200.0F)) * 4 / 5;
            height = findDesiredDimensionInRange(height, DensityUtil2.dpToPx(context, 200.0F), DensityUtil2.dpToPx(this.context, 200.0F)) * 4 / 5;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width,
                    topOffset + height);
        }
        return framingRect;
    }

    /**
     * Takes 5/8 of the given dimension and clamps it to the given range.
     *
     * @param dimension  缺省尺寸
     * @param hardMin    扫描框的边界最小值
     * @param hardMax    扫描框的边界最大值
     * @return the clamped dimension
     */
    private static int findDesiredDimensionInRange(int dimension, int hardMin,
                                                   int hardMax) {
        int val = dimension * 5 / 8;
        if (val < hardMin) {
            return hardMin;
        }
        if (val > hardMax) {
            return hardMax;
        }
        return val;
    }

    /**
     * Like getFramingRect but coordinates are in terms of the preview frame,
     * not UI / screen.
     *
     * @return {@link Rect} expressing barcode scan area in terms of the preview
     * size
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect framingRect = getFramingRect();
            if (framingRect == null) {
                return null;
            }
            Rect rect = new Rect(framingRect);
            Camera.Size cameraResolution = configManager.getCameraResolution();
            Camera.Size screenResolution = configManager.getScreenResolution();
            if (cameraResolution == null || screenResolution == null) {
                return null;
            }

            rect.left = rect.left * cameraResolution.height
                    / screenResolution.width;
            rect.right = rect.right * cameraResolution.height
                    / screenResolution.width;
            rect.top = rect.top * cameraResolution.width
                    / screenResolution.height;
            rect.bottom = rect.bottom * cameraResolution.width
                    / screenResolution.height;

            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }


}
