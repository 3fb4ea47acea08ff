package com.prilerix.framework_common.bean.ecg;

/**
 * Body of an ECG consultation request: the doctor and the ECG.
 */
public class EcgPostBean {

    public String doctor_huid;
    public String ecg_huid;
}
