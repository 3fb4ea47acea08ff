/*
 * Holds a registration reply: status code, message, registration status, account id, and start and
 * end times, all as plain fields with getters and setters. The times stay strings, and the sample
 * values match the pattern that EhPatientDetail.getUpdateTime parses. code is a primitive int, so
 * an absent code reads 0.
 */
package com.prilerix.framework_model.patient.bean;

public class IceRegRespModel {
    /**
     * end_time : 2018-03-16 17:12
     * msg : 您提交的兑换信息已成功提交
     * reg_status : RED
     * start_time : 2017-12-16 17:12
     */

    private int code;//返回的状态码
    private String end_time;//到期时间
    private String ice_account;//光明宝id
    private String msg;
    private String reg_status;
    private String start_time;//生效时间

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIce_account() {
        return ice_account;
    }

    public void setIce_account(String ice_account) {
        this.ice_account = ice_account;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReg_status() {
        return reg_status;
    }

    public void setReg_status(String reg_status) {
        this.reg_status = reg_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
