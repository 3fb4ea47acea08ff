package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.common.OrderBean;

/**
 * The user's emergency service registration (GET ices/) with its order.
 */
public class IceDetailModel {
    private String huid;
    private OrderBean order;
    private String reg_status;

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

    public String getReg_status() {
        return reg_status;
    }

    public void setReg_status(String reg_status) {
        this.reg_status = reg_status;
    }
}
