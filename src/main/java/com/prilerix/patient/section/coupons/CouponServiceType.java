/*
 * Five plain constants with no fields or methods; their order sets each ordinal.
 */
package com.prilerix.patient.section.coupons;

/**
 * 优惠券支持的服务类型
 */
public enum  CouponServiceType {
    人工读图,
    急救服务,
    绿色通道,
    咨询服务,
    产品通用;
}
