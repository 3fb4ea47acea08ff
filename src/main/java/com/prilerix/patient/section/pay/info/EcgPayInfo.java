/*
 * Serializable carrier for one ECG record and the patient details shown with it.
 * PayEcgChatActivity passes it as the "info" Intent extra and later copies it, field by field,
 * into the extras that start EcgAskActivity. Every value is kept as a String, including age and
 * measure time, and the getters and setters do no checking.
 */
package com.prilerix.patient.section.pay.info;

import java.io.Serializable;

public class EcgPayInfo implements Serializable{

    /**
     * A fixed serialVersionUID keeps this object readable after it is serialized into an Intent
     * extra and read back.
     */
    private static final long serialVersionUID = 1L;
    private String huid;
    /**
     * Also copied into PostPayModel.ecg_huid when the ECG chat payment is filled.
     */
    private String ecgHuid;

    private String result;
    private String measureTime;
    private String note;
    private String ecgPath;
    private String age;
    private String sex;
    /**
     * Whether this is empty decides if age, sex and name, or only age, are forwarded to
     * EcgAskActivity.
     */
    private String name;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getEcgHuid() {
        return ecgHuid;
    }

    public void setEcgHuid(String ecgHuid) {
        this.ecgHuid = ecgHuid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEcgPath() {
        return ecgPath;
    }

    public void setEcgPath(String ecgPath) {
        this.ecgPath = ecgPath;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
