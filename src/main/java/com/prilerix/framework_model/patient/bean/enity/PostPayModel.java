/*
 * Public mutable payment request fields, all strings with no defaults or checks, so any field left
 * unset stays null.
 */
package com.prilerix.framework_model.patient.bean.enity;

public class PostPayModel {

    public String payable;
    public String pay_type;
    public String cash;
    public String doctor_huid;
    public String ecg_huid;
    public String team_huid;
    public String sku_huid;
    public String hw_type;
    public String read_type;
    public String coupon_huid;

}
