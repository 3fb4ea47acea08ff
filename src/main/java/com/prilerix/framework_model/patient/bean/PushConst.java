/*
 * Defines the string categories of push messages, the key names used to pass values with them, and
 * two int codes for who sent a coupon. COUPONS carries the same value as TRADE, so a comparison
 * against either matches the same messages.
 */
package com.prilerix.framework_model.patient.bean;

public interface PushConst {

    String CHAT = "CHAT";
    String TRADE = "TRADE";
    String ECG = "ECG";
    String SYSTEM = "SYSTEM";
    String HEALTH_GUARD = "HEALTH_GUARD";
    String CARE = "CARE";
    String SHOP = "SHOP";
    String GREEN = "GREEN";
    String ICE = "ICE";
    String COUPONS = "TRADE";

    String PUSH_ECG_NAME = "ecgHuid";
    String CHAT_NAME = "chatName";
    String NOTE_TYPE_TITLE = "note_type";
    String PDF_FROM_SDCARD_TITLE = "pdfFromSdCard";
    /**
     * Two distinct int codes tell a coupon sent by the system from one sent by a doctor.
     */
    int COUPON_SYSTEM_SEND= 601;
    int COUPON_DOCTOR_SEND= 602;
}
