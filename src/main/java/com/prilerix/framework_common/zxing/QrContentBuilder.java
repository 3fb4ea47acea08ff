package com.prilerix.framework_common.zxing;

/**
 * Lease QR text (see QrCodeUtil).
 */
public class QrContentBuilder {

    public static String build(String type, String userHuid, String orderHuid) {
        return QrCodeUtil.buildContent(type, userHuid, orderHuid);
    }
}
