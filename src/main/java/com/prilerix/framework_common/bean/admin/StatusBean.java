package com.prilerix.framework_common.bean.admin;

import java.io.Serializable;

/**
 * One step in an order's status history.
 */
public class StatusBean implements Serializable {
    private String status;
    private String status_t;
    private String create_time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_t() {
        return status_t;
    }

    public void setStatus_t(String status_t) {
        this.status_t = status_t;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
