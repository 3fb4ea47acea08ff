package com.prilerix.framework_common.zxing;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Text of the QR code that identifies a device lease to the staff's scanner: the kind ("HL" for a
 * hardware lease, "" when not given), the user's huid and the order's huid, as JSON in Base64.
 */
public class QrCodeUtil {

    public static String buildContent(String type, String userHuid, String orderHuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type == null ? "" : type);
            json.put("user", userHuid == null ? "" : userHuid);
            json.put("order", orderHuid == null ? "" : orderHuid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(json.toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public static String createQrCode(String type, String userHuid, String orderHuid) {
        return buildContent(type, userHuid, orderHuid);
    }
}
