/*
 * Holds a QR code URL together with its expiry given in seconds; both are set and read without any
 * checks.
 */
package com.prilerix.framework_common.bean.patient.family;

public class CareQrcodeBean {

    private int expire_seconds;
    private String qrcode_url;

    public int getExpire_seconds() {
        return expire_seconds;
    }

    public void setExpire_seconds(int expire_seconds) {
        this.expire_seconds = expire_seconds;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }
}
