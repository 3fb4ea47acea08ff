package com.prilerix.framework_model.patient.bean.enity;

/**
 * Time left in a consultation (GET X/{huid}/timeleft/). Callers read the public field.
 */
public class ConsultsTimeLeftModel {
    public float timeleft;
}
