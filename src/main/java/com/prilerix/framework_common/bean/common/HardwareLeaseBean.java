/*
 * Describes one hardware lease record: the device type and serial number, the linked order and
 * user, timestamps kept as strings, and a status code. Two helpers read the status. isApplying
 * answers whether the device can be leased now. getRentStatus maps the status code to a display
 * label that also says whether leasing is allowed.
 */
package com.prilerix.framework_common.bean.common;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.base.UserTinyBean;

public class HardwareLeaseBean {
    private String huid;
    private OrderBean order;
    private String hw_type;
    private String serialno;
    private String status;
    private String create_time;
    private String update_time;
    private UserTinyBean user;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getHw_type() {
        return hw_type;
    }

    public void setHw_type(String hw_type) {
        this.hw_type = hw_type;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public UserTinyBean getUser() {
        return user;
    }

    public void setUser(UserTinyBean user) {
        this.user = user;
    }

    //判断当前设备是否能被租赁
    public boolean isApplying(){
        // TextUtils.isEmpty guards against null, so a lease with no status reports false instead
        // of throwing.
        if ( !TextUtils.isEmpty(status) && status.equals("APPLYING") ){
            return true;
        }
        return false;
    }
    //租赁状态
    public String getRentStatus(){
        // The empty starting value is never returned, because every branch, including default,
        // assigns a label.
        String rentStatusResult = "";
        // A switch on a String calls status.hashCode(), so unlike isApplying a null status throws
        // NullPointerException here.
        switch (status){
            case "CREATED":
                rentStatusResult = "未支付(不可租赁)";
                break;
            // This is the only code whose label marks the device as leasable, which agrees with
            // isApplying returning true only for this code.
            case "APPLYING":
                rentStatusResult = "已支付(可租赁)";
                break;
            case "CANCELED":
                rentStatusResult = "已取消(不可租赁)";
                break;
            case "CLOSE":
                rentStatusResult = "已关闭(不可租赁)";
                break;
            case "DELIVERED":
                rentStatusResult = "已分发(不可租赁)";
                break;
            case "RETURNED":
                rentStatusResult = "已回收(不可租赁)";
                break;
            // Matching is case-sensitive, so a status of "applying" lands here and is labelled
            // unknown and not leasable.
            default:
                rentStatusResult = "状态不明(不可租赁)";
                break;
        }
        return rentStatusResult;
    }
}
