package com.prilerix.framework_model.patient.bean;

import java.util.List;

/**
 * One emergency call with its status history (GET ices/calls/{huid}/).
 */
public class IceSrvStatusModel {
    private String huid;
    private String order_no;
    private String srv_status;
    private String callin_time;
    private String address;
    private List<StatusesBean> statuses;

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

    public List<StatusesBean> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<StatusesBean> statuses) {
        this.statuses = statuses;
    }

    /** One step of the call. */
    public static class StatusesBean {
        private String status;
        private String remark;
        private String create_time;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
