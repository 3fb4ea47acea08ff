package com.prilerix.framework_model.patient.bean;

/**
 * One emergency call (GET ices/calls/).
 */
public class IceCallModel {
    private String huid;
    private String order_no;
    private String srv_status;
    private String callin_time;
    private String address;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getSrv_status() {
        return srv_status;
    }

    public void setSrv_status(String srv_status) {
        this.srv_status = srv_status;
    }

    public String getCallin_time() {
        return callin_time;
    }

    public void setCallin_time(String callin_time) {
        this.callin_time = callin_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
