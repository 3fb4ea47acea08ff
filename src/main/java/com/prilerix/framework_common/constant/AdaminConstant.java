/*
 * Names the admin permission strings. Each value is the same text as its constant's name.
 * Interface fields are implicitly public, static and final, so any code implementing or
 * referencing the interface shares one fixed set.
 */
package com.prilerix.framework_common.constant;

public interface AdaminConstant {

    /**
     * The string value, not the identifier, is what a comparison matches. Changing a value
     * therefore changes which permissions match, even when the name stays the same.
     */
    public static final String ADMIN_INCOME = "ADMIN_INCOME";//收益查看
    public static final String ADMIN_CASH = "ADMIN_CASH";//提现功能
    public static final String ADMIN_SERVICE_AUDIT = "ADMIN_SERVICE_AUDIT";//服务审核
    public static final String ADMIN_HARDWARE = "ADMIN_HARDWARE";//硬件管理
    public static final String ADMIN_HARDWARE_RENT = "ADMIN_HARDWARE_RENT";//租购
    public static final String ADMIN_HARDWARE_LEASE = "ADMIN_HARDWARE_LEASE";//租赁
    public static final String ADMIN_COUPON = "ADMIN_COUPON";//券管理
    public static final String ADMIN_COUPON_EDIT = "ADMIN_COUPON_EDIT";//券编辑
    public static final String ADMIN_SCHEDULE = "ADMIN_SCHEDULE";//排班管理
    public static final String ADMIN_DOCTOR_AUDIT = "ADMIN_DOCTOR_AUDIT";//医生审核
    public static final String ADMIN_PATIENT = "ADMIN_PATIENT";//患者查询
    public static final String ADMIN_DOCTOR = "ADMIN_DOCTOR";//医生查询
    public static final String ADMIN_TEAM = "ADMIN_TEAM";//团队查询
    public static final String ADMIN_CHANNEL = "ADMIN_CHANNEL";//渠道管理
    /**
     * The four GREEN constants follow the same rule as the rest: each value equals its name.
     */
    public static final String ADMIN_GREEN_ORDER = "ADMIN_GREEN_ORDER";
    public static final String ADMIN_GREEN_GUIDER = "ADMIN_GREEN_GUIDER";
    public static final String ADMIN_GREEN_CITY = "ADMIN_GREEN_CITY";
    public static final String ADMIN_GREEN_HOSPITAL = "ADMIN_GREEN_HOSPITAL";
    public static final String ADMIN_CHAT = "ADMIN_CHAT";//文字沟通
    public static final String ADMIN_VCHAT = "ADMIN_VCHAT";//视频沟通
    public static final String ADMIN_READ = "ADMIN_READ";//报告查询

}
