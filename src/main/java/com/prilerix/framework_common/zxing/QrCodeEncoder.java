package com.prilerix.framework_common.zxing;

import android.graphics.Bitmap;

/**
 * QR code bitmap of a text (see CodeUtils).
 */
public class QrCodeEncoder {

    public static Bitmap encodeQrCode(String content, int width, int height) {
        return CodeUtils.createImage(content, width, height);
    }
}
