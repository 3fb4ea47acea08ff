package com.prilerix.zxing.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prilerix.zxing.camera.CameraManager;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner screen. It shows the camera preview, decodes preview frames with ZXing's QRCodeReader
 * on a background thread and, on the first QR code found, finishes with RESULT_OK and the decoded
 * text in the "codedContent" extra. Callers start it with startActivityForResult.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /** Result extra holding the decoded text. */
    public static final String CODED_CONTENT = "codedContent";

    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;
    private static final int MSG_AUTO_FOCUS = 4;
    private static final int MSG_QUIT = 5;

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;
    private boolean scanning;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onMainMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CameraManager.init(getApplicationContext());

        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        viewfinderView = new ViewfinderView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        hasSurface = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startDecodeThread();
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        stopScanning();
        CameraManager.getInstance().closeDriver();
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        stopDecodeThread();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Opens the camera on the given surface and starts the preview, the autofocus loop and the
     * first frame request. A camera that cannot be opened ends the screen with RESULT_CANCELED.
     */
    private void initCamera(SurfaceHolder holder) {
        CameraManager cameraManager = CameraManager.getInstance();
        if (cameraManager.isOpen()) {
            return;
        }
        boolean opened;
        try {
            opened = cameraManager.openDriver(holder);
        } catch (IOException e) {
            Log.w(TAG, e);
            opened = false;
        }
        if (!opened) {
            Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        viewfinderView.invalidate();
        cameraManager.startPreview();
        scanning = true;
        cameraManager.requestAutoFocus(mainHandler, MSG_AUTO_FOCUS);
        requestNextFrame();
    }

    private void requestNextFrame() {
        if (scanning && decodeHandler != null) {
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    private void stopScanning() {
        scanning = false;
        CameraManager.getInstance().stopPreview();
        mainHandler.removeMessages(MSG_DECODE_SUCCEEDED);
        mainHandler.removeMessages(MSG_DECODE_FAILED);
        mainHandler.removeMessages(MSG_AUTO_FOCUS);
    }

    private void onMainMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTO_FOCUS:
                // The focus callback comes back delayed; keep focusing while the preview runs.
                if (scanning) {
                    CameraManager.getInstance().requestAutoFocus(mainHandler, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_DECODE_SUCCEEDED:
                if (scanning) {
                    handleDecode((String) msg.obj);
                }
                break;
            case MSG_DECODE_FAILED:
                requestNextFrame();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the decoded text to the caller under "codedContent".
     */
    private void handleDecode(String text) {
        stopScanning();
        Intent intent = new Intent();
        intent.putExtra(CODED_CONTENT, text);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void startDecodeThread() {
        if (decodeThread != null) {
            return;
        }
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        final QRDecoder decoder = new QRDecoder();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    // PreviewFrameHandler sends width in arg1, height in arg2 and the frame bytes.
                    String text = decoder.decode((byte[]) msg.obj, msg.arg1, msg.arg2,
                            CameraManager.getInstance().getFramingRectInPreview());
                    if (text != null) {
                        Message.obtain(mainHandler, MSG_DECODE_SUCCEEDED, text).sendToTarget();
                    } else {
                        Message.obtain(mainHandler, MSG_DECODE_FAILED).sendToTarget();
                    }
                } else if (msg.what == MSG_QUIT) {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            }
        };
    }

    private void stopDecodeThread() {
        if (decodeThread == null) {
            return;
        }
        Message.obtain(decodeHandler, MSG_QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        decodeThread = null;
        decodeHandler = null;
    }

    /**
     * Decodes one preview frame. Frames arrive in the camera's landscape orientation (YUV, NV21 by
     * default, whose first width*height bytes are the luminance plane); the screen is portrait, so
     * the luminance plane is turned 90 degrees clockwise first, which makes it match the framing
     * rectangle that CameraManager maps into preview coordinates.
     */
    static final class QRDecoder {

        private final QRCodeReader reader = new QRCodeReader();
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

        QRDecoder() {
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        /**
         * @return the decoded text, or null when the frame holds no readable QR code
         */
        String decode(byte[] data, int width, int height, Rect framingRectInPreview) {
            if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
                return null;
            }
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int rotatedWidth = height;
            int rotatedHeight = width;

            Rect rect = framingRectInPreview;
            if (rect == null || rect.left < 0 || rect.top < 0
                    || rect.right > rotatedWidth || rect.bottom > rotatedHeight
                    || rect.width() <= 0 || rect.height() <= 0) {
                rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
            }
            String text = decodeRegion(rotated, rotatedWidth, rotatedHeight, rect);
            if (text == null && (rect.width() != rotatedWidth || rect.height() != rotatedHeight)) {
                // The code may lie partly outside the frame; try the whole picture once.
                text = decodeRegion(rotated, rotatedWidth, rotatedHeight, new Rect(0, 0, rotatedWidth, rotatedHeight));
            }
            return text;
        }

        private String decodeRegion(byte[] luminance, int width, int height, Rect rect) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                Result result = reader.decode(bitmap, hints);
                return result.getText();
            } catch (ReaderException e) {
                return null;
            } finally {
                reader.reset();
            }
        }
    }

    /**
     * Dims everything outside the framing rectangle and marks its corners.
     */
    static final class ViewfinderView extends View {

        private final Paint maskPaint = new Paint();
        private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ViewfinderView(Context context) {
            super(context);
            maskPaint.setColor(0x60000000);
            cornerPaint.setColor(Color.GREEN);
            cornerPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            CameraManager cameraManager = CameraManager.getInstance();
            Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
            if (frame == null) {
                return;
            }
            int width = getWidth();
            int height = getHeight();
            canvas.drawRect(0, 0, width, frame.top, maskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
            canvas.drawRect(0, frame.bottom, width, height, maskPaint);

            int len = Math.max(frame.width() / 10, 1);
            int thick = Math.max(len / 5, 1);
            canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, cornerPaint);
            canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, cornerPaint);
            canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, cornerPaint);
            canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, cornerPaint);
            canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, cornerPaint);
            canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, cornerPaint);
            canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
            canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, cornerPaint);
        }
    }
}
