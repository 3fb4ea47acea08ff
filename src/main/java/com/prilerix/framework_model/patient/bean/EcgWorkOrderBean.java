/*
 * Plain holder for a work order that pairs an OrderBean with an EcgBean. It adds a huid, a numeric
 * status with its text, a priority, a result type in int and string form, and a creation time
 * string. Every field is private with a getter and setter and no logic.
 */
package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.ecg.EcgBean;

public class EcgWorkOrderBean {

    /**
     * order :
     * ecg :
     * priority : 1
     * result_type : 5
     * create_time: ""
     */

    private String huid;

    //工单状态
    private int status;

    //工单状态文字
    private String work_status;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    private OrderBean order;
    private EcgBean ecg;
    private int priority;
    /**
     * result_type is an int here but a String in EcgWorkOrderModel, which otherwise has the same
     * fields, so a value cannot move between the two without conversion.
     */
    private int result_type;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public EcgBean getEcg() {
        return ecg;
    }

    public void setEcg(EcgBean ecg) {
        this.ecg = ecg;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getResult_type() {
        return result_type;
    }

    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }

    /**
     * Kept apart from result_type; nothing here derives one from the other, so each must be set on
     * its own.
     */
    private String result_type_s;

    public String getResult_type_s() {
        return result_type_s;
    }

    public void setResult_type_s(String result_type_s) {
        this.result_type_s = result_type_s;
    }

    //订单创建时间
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }
}
