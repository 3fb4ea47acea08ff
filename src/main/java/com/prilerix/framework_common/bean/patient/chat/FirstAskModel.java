package com.prilerix.framework_common.bean.patient.chat;

import java.io.Serializable;

/**
 * The first question of a consultation: complaint (subject), its duration, treatment so far,
 * allergies, medicine, and for ECG questions the ECG's result, time and what help is wanted.
 */
public class FirstAskModel implements Serializable {
    private String subject;
    private String name;
    private String sex;
    private String age;
    private String duration;
    private String treatment_process;
    private String allergy;
    private String medicine;
    private String ecg_help;
    private String ecg_result;
    private String measure_time;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTreatment_process() {
        return treatment_process;
    }

    public void setTreatment_process(String treatment_process) {
        this.treatment_process = treatment_process;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getMedicine() {
        return medicine;
    }

    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public String getEcg_help() {
        return ecg_help;
    }

    public void setEcg_help(String ecg_help) {
        this.ecg_help = ecg_help;
    }

    public String getEcg_result() {
        return ecg_result;
    }

    public void setEcg_result(String ecg_result) {
        this.ecg_result = ecg_result;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }
}
