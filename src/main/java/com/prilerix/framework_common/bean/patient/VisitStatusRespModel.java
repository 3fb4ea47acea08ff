/*
 * Holds a visit order's status string and creation time, and turns the status into a
 * VisitStatusEnum and then into a Chinese display message. getStatusText relies on
 * getVisitStatusEnum, which parses the string once and caches it.
 */
package com.prilerix.framework_common.bean.patient;

public class VisitStatusRespModel {

    private String status;
    private String create_time;
    private VisitStatusEnum mVisitStatusEnum;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Maps each of the eleven listed constants to its message; any other constant keeps the
     * default unknown text. A string that names no constant never gets here, because parsing
     * throws first.
     */
    public String getStatusText() {
        String status = "未知";
        switch (getVisitStatusEnum()) {
            case CREATED:
                status = "订单已提交，等待客服处理";
                break;
            case RECEIVED:
                status = "客服正在处理";
                break;
            case CONFIRMED:
                status = "订单信息已确认，等待付款";
                break;
            case PAID:
                status = "支付成功，等待客服预约挂号";
                break;
            case REJECTED:
                status = "订单信息未能确认，订单已终止";
                break;
            case CANCELED:
                status = "订单已取消";
                break;
            case CANCELING:
                status = "订单取消中，等待客服审核";
                break;
            case CLOSED:
                status = "订单已关闭";
                break;
            case FAILED:
                status = "预约挂号失败";
                break;
            case RESERVED:
                status = "预约挂号成功";
                break;
            case FINISHED:
                status = "订单已完成";
                break;
        }
        return status;
    }

    public VisitStatusEnum getVisitStatusEnum() {
        // Enum.valueOf throws IllegalArgumentException when status matches no constant name
        // exactly and NullPointerException when status is null; once cached, a later setStatus
        // does not change what is returned.
        if (mVisitStatusEnum == null) {
            mVisitStatusEnum = VisitStatusEnum.valueOf(getStatus());
        }
        return mVisitStatusEnum;
    }
}
