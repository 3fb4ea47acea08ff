package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: a green-channel (visit) order changed its status.
 */
public class OnRefresnGreenOrderStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
