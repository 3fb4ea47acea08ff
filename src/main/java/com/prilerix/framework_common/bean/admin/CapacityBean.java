/*
 * Describes one admin module a user holds, as a module plus an enabled flag. It also filters lists
 * of these down to modules whose code the app recognises.
 */
package com.prilerix.framework_common.bean.admin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CapacityBean {

    /**
     * module : {"name":"问答管理","code":"ADMIN_CHAT"}
     * enable : true
     */

    private ModuleBean module;
    private boolean enable;

    public ModuleBean getModule() {
        return module;
    }

    public void setModule(ModuleBean module) {
        this.module = module;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Keeps, in input order, each entry that is enabled, has a module, and whose code passes
     * checkIfCanUse. The input list must not be null, and a fresh list is returned even when
     * nothing qualifies.
     */
    public static List<CapacityBean> getEnableCapacityList(List<CapacityBean> list) {
        ArrayList<CapacityBean> enables = new ArrayList<>();
        for (CapacityBean bean : list) {
            if (!bean.isEnable()) {
                continue;
            }
            if (bean.getModule() == null) {

                continue;
            }
            String code = bean.getModule().getCode();
            if (checkIfCanUse(code)) {
                enables.add(bean);
            }
        }

        return enables;
    }

    /**
     * Returns true only for the twelve codes listed, matched exactly and case-sensitively; a null,
     * empty or any other code gives false. For example, ADMIN_CHAT passes but admin_chat does not.
     */
    public static boolean checkIfCanUse(String code) {
        if (!TextUtils.isEmpty(code)) {

            switch (code) {
                case "ADMIN_DOCTOR_AUDIT"://审核管理
                case "ADMIN_COUPON": //优惠管理
                case "ADMIN_CHAT": // 问答
                case "ADMIN_HARDWARE_LEASE": //康复机租赁改革
                case "ADMIN_READ": //阅读
                case "ADMIN_VCHAT": //视频咨询
                case "ADMIN_PATIENT": //用户
                case "ADMIN_DOCTOR": //医生
                case "ADMIN_INCOME": //收益
                case "ADMIN_HARDWARE"://硬件
                case "ADMIN_SCHEDULE": //排班管理
                case "ADMIN_SERVICE_AUDIT":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

}
