/*
 * Wraps an OrderBean and converts its order_status text to OrderStatusEnum.
 */
package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.common.OrderBean;

public class OrderBeanManager {
    private OrderBean mBean;

    public OrderBeanManager(OrderBean bean) {
        mBean = bean;
    }

    public boolean isPaidSucc() {
        return getStatusEnum() == OrderStatusEnum.PAID;
    }

    public OrderStatusEnum mStatusEnum;

    /**
     * Resolved once and then cached. "PAID" gives PAID, which makes isPaidSucc true. A null bean,
     * a null status or an unknown name is caught and cached as INVALID, and later changes to the
     * bean are not seen.
     */
    public OrderStatusEnum getStatusEnum(){


        try {
            if (mStatusEnum == null)
                mStatusEnum = OrderStatusEnum.valueOf(mBean.getOrder_status());
        } catch (Exception e) {
            mStatusEnum = OrderStatusEnum.INVALID;
        }
        return mStatusEnum;
    }
}
