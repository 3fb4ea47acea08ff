package com.prilerix.framework_common.bean;

/**
 * Status hints of a green-channel (visit) chat. A hint message carries the visit status as its
 * "act"; the chat shows patientHint to the patient and guiderHint to the guide.
 */
public enum GREEN_CHAT_STATUS {
    CREATED("订单已提交，等待客服处理", "患者已提交订单，请及时处理"),
    RECEIVED("客服正在处理", "订单已接收，请确认订单信息"),
    CONFIRMED("订单信息已确认，等待付款", "订单信息已确认，等待患者付款"),
    PAID("支付成功，等待客服预约挂号", "患者已付款，请预约挂号"),
    REJECTED("订单信息未能确认，订单已终止", "订单信息未能确认，订单已终止"),
    CANCELING("订单取消中，等待客服审核", "患者申请取消订单，请审核"),
    CANCELED("订单已取消", "订单已取消"),
    CLOSED("订单已关闭", "订单已关闭"),
    FAILED("预约挂号失败", "预约挂号失败"),
    RESERVED("预约挂号成功", "预约挂号成功"),
    FINISHED("订单已完成", "订单已完成");

    public final String patientHint;
    public final String guiderHint;

    GREEN_CHAT_STATUS(String patientHint, String guiderHint) {
        this.patientHint = patientHint;
        this.guiderHint = guiderHint;
    }
}
