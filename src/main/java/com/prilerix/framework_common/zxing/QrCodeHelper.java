package com.prilerix.framework_common.zxing;

/**
 * Lease QR text (see QrCodeUtil).
 */
public class QrCodeHelper {

    public static String build(String type, String userHuid, String orderHuid) {
        return QrCodeUtil.buildContent(type, userHuid, orderHuid);
    }

    public static String buildCode(String type, String userHuid, String orderHuid) {
        return QrCodeUtil.buildContent(type, userHuid, orderHuid);
    }
}
