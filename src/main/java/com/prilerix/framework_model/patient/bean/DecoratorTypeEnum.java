package com.prilerix.framework_model.patient.bean;

/**
 * How a coupon list marks its items: not at all, as used, or as expired.
 */
public enum DecoratorTypeEnum {
    invisible, used, expired;
}
