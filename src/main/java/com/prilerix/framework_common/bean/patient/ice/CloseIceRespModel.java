package com.prilerix.framework_common.bean.patient.ice;

import com.prilerix.framework_common.bean.common.OrderBean;

/**
 * Reply when an emergency (ICE) order is closed or polled: its huid, order and status.
 */
public class CloseIceRespModel {
    private String huid;
    private String reg_status;
    private OrderBean order;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getReg_status() {
        return reg_status;
    }

    public void setReg_status(String reg_status) {
        this.reg_status = reg_status;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }
}
