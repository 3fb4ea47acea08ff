package com.prilerix.framework_common.bean.patient;

/**
 * States of a green-channel visit order, named as the backend sends visit_status.
 */
public enum VisitStatusEnum {
    CREATED,
    RECEIVED,
    CONFIRMED,
    PAID,
    REJECTED,
    CANCELING,
    CANCELED,
    CLOSED,
    FAILED,
    RESERVED,
    FINISHED
}
