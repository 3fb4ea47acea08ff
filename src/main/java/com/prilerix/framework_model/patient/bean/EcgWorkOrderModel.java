/*
 * Same fields as EcgWorkOrderBean except that result_type is a String here, not an int. It links
 * an OrderBean and an EcgBean with status, priority, result type and creation time, all through
 * plain accessors with no logic.
 */
package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.ecg.EcgBean;

/**
 * Description:
 * 心电工作单
 */
public class EcgWorkOrderModel {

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
    /**
     * Like status, priority is a primitive int, so it reads 0 until set.
     */
    private int priority;
    /**
     * A String, so it can hold empty or non-numeric values that EcgWorkOrderBean's int field could
     * not.
     */
    private String result_type;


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

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    /**
     * Independent of result_type; no code here keeps the two in step.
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
