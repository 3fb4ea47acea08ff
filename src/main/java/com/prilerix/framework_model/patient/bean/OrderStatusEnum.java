package com.prilerix.framework_model.patient.bean;

/**
 * Order states the backend reports in order_status.
 */
public enum OrderStatusEnum {
    CREATED, PAID, CLOSED, CANCELED, REFUNDING, REFUNDED, INVALID;
}
