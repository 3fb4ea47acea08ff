/*
 * Integer notification codes, grouped by hundreds: 1xx system, 2xx chat, 3xx ECG, 4xx green
 * channel, 5xx ICE, 6xx trade, 7xx shop, 8xx client booking, 9xx care. Inside a block, patient
 * codes and doctor or guider codes take separate ranges, such as 201–206 against 251–261 and
 * 401–412 against 451–456. All values are distinct compile-time constants, so they can serve as
 * switch labels. Callers keep inlined copies until they are recompiled.
 */
package com.prilerix.framework_common.constant;

public interface NoteCodeConst {


    /**
     * 系统信息
     */

    /**
     * 设备解绑
     */
    int SYSTEM_DEVICE_UNBIND = 101;

    /**
     * 账户认证初次成功
     */
    int SYSTEM_AUTH_SUCCESS = 102;

    /**
     * 账户认证初次失败
     */
    int SYSTEM_AUTH_FAILED = 103;

    /**
     * 服务协议认证初次成功
     */
    int SYSTEM_SERVICE_AUTH_SUCCESS = 104;

    /**
     * 服务协议认证初次失败
     */
    int SYSTEM_SERVICE_AUTH_FAILED = 105;

    /**
     * 硬件租赁已发货
     */
    int SYSTEM_HARDWARE_LEASE_DELIVER = 106;

    /**
     * 硬件租赁已回收
     */
    int SYSTEM_HARDWARE_LEASE_RETURN = 107;


    /**
     * 心电通知
     */

    /**
     * 心电被拒
     */
    int ECG_PATIENT_REJECTED = 301;

    /**
     * 心电完成
     */
    int ECG_PATIENT_DONE = 302;

    /**
     * 心电等待
     */
    int ECG_PATIENT_WAIT = 303;


    /**
     * Geen Patient End
     */
    int GREEN_PATIENT_RECEIVED = 401;
    /**
     * Green patient codes run without gaps from 401 to 412; the guider range starts at 451.
     */
    int GREEN_PATIENT_CONFIRMED = 402;
    int GREEN_PATIENT_REJECTED = 403;
    int GREEN_PATIENT_CLOSED = 404;
    int GREEN_PATIENT_RESERVED = 405;
    int GREEN_PATIENT_FAILED = 406;
    int GREEN_PATIENT_FINISHED = 407;
    int GREEN_PATIENT_UPDATED = 408;
    int GREEN_PATIENT_RETRACT = 409;
    int GREEN_PATIENT_CANCELING = 410;
    int GREEN_PATIENT_AGREE_CANCEL = 411;
    int GREEN_PATIENT_REJECT_CANCEL = 412;

    /**
     * 咨询通知－患者
     */

    int CHAT_PATIENT_ACCEPT = 201;
    /**
     * Patient chat codes fill 201–206 with no gaps.
     */
    int CHAT_PATIENT_TERMINATE = 202;
    int CHAT_PATIENT_REJECT = 203;
    int CHAT_PATIENT_FINISH = 204;
    int CHAT_PATIENT_DROP = 205;
    int CHAT_PATIENT_ENQUIRE = 206;

    /**
     * 电子病历－医生
     */
    int CARE_ECG_READ_REMIND = 901;
    /**
     * Care codes fill 901–904 with no gaps.
     */
    int CARE_ECG_ENCOURAGE = 902;
    int CARE_REMDIND = 903;
    int CARE_CREATE_PEER_NOTICE = 904;//添加添加同群提示

    /**
     * 咨询通知－医生
     */

    int CHAT_DOCTOR_REQUEST = 251;
    /**
     * Doctor chat codes use 251–255, and the RCHAT (256–257) and ECHAT (261) codes continue the
     * same doctor range.
     */
    int CHAT_DOCTOR_TERMINATE = 252;
    int CHAT_DOCTOR_FINISH = 253;
    int CHAT_DOCTOR_RECALL = 254;
    int CHAT_DOCTOR_CHECKOUT = 255;


    /**
     * 问诊通知－医生
     */
    int RCHAT_DOCTOR_REQUEST = 256;
    int RCHAT_DOCTOR_HURRY = 257;


    /**
     * 急诊咨询通知－医生
     */

    int ECHAT_DOCTOR_HURRY = 261;

    /**
     * 报告通知－医生
     */
    int ECGWORK_DOCTOR_NOTIFIED = 351;
    /**
     * Declaration order is not numeric order: APPROVED is 354, while DISMISS and ASSIGNED are 352
     * and 353. Plain codes use 351–357, quick variants 361–364, missed, help and hurry 365–367,
     * and checkout 381. The values 358–360 and 368–380 are unused.
     */
    int ECGWORK_DOCTOR_APPROVED = 354;
    int ECGWORK_DOCTOR_DISMISS = 352;
    int ECGWORK_DOCTOR_ASSIGNED = 353;
    int ECGWORK_DOCTOR_REASSIGNED = 355;
    int ECGWORK_DOCTOR_QUICK_ASSIGNED = 362;
    int ECGWORK_DOCTOR_QUICK_NOTIFIED = 361;
    int ECGWORK_DOCTOR_QUICK_REASSIGNED = 363;
    int ECGWORK_DOCTOR_QUICK_RENOTIFIED = 364;
    int ECGWORK_DOCTOR_WITHDRAW = 356;
    int ECGWORK_DOCTOR_RENOTIFIED = 357;
    int ECGWORK_DOCTOR_MISSED = 365;
    int ECGWORK_DOCTOR_HELP = 366;
    int ECGWORK_DOCTOR_HURRY = 367;
    int ECGWORK_DOCTOR_CHECKOUT = 381;

    /**
     * The only code in the 8xx block.
     */
    int CLIENT_BOOK_RECEIVED = 801;

    /**
     *
     * 交易通知-用户
     */

    int TRADE_PATIENT_SYSTEM_COUPON = 601;
    /**
     * Trade codes 601–603 differ only by coupon source: system, doctor or channel.
     */
    int TRADE_PATIENT_DOCTOR_COUPON = 602;
    int TRADE_PATIENT_CHANNEL_COUPON = 603;


    /**
     * 商城通知-用户
     */

    int SHOP_USER_REDEEM_CODE = 701;
    /**
     * Shop codes use 701–702.
     */
    int SHOP_OTHER_REDEEM_CODE = 702;



    /**
     * 急救包信息
     */
    int ICE_REQUESTED = 501;
    /**
     * ICE codes fill 501–511 with no gaps, but RESCUE_CANCELLED (507) is declared last, after
     * ORDER_CANCELLED (508).
     */
    int ICE_SUBMITTED = 502;
    int ICE_ONGOING = 503;
    int ICE_DISPATCHING = 504;
    int ICE_ARRIVED = 505;
    int ICE_SUCCEED = 506;
    int ICE_ORDER_CANCELLED = 508;
    int ICE_FINISHED = 509;
    int ICE_FAILED = 510;
    int ICE_DUPLICATED =511;
    int ICE_RESCUE_CANCELLED = 507;



    /*

    *green guider
     */

    int GREEN_GUIDER_PAID = 451;

    /**
     * Guider codes fill 451–456; CANCELED (452) and CANCELING (456) are separate codes, not
     * aliases.
     */
    int GREEN_GUIDER_CANCELED = 452;
    int GREEN_GUIDER_CLOSED = 453;
    int GREEN_GUIDER_FINISHED = 454;
    int GREEN_GUIDER_ARRIVED = 455;
    int GREEN_GUIDER_CANCELING = 456;


}
