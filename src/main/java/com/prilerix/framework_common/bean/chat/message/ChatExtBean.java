package com.prilerix.framework_common.bean.chat.message;

import com.prilerix.framework_common.bean.base.BaseDBBean;

/**
 * The "ext" of a chat message as the backend returns it in parsed_data (stored with the message).
 */
public class ChatExtBean extends BaseDBBean {
    private String type;
    private String act;
    private String chuid;
    private String ctype;
    private String subject;
    private String treatment;
    private String allergy;
    private String medicine;
    private String duration;
    private String bmi;
    private String age;
    private String sex;
    private String name;
    private String filename;
    private String file_length;
    private String length;
    private String suffix;
    private String ecg_help;
    private String ecg_result;
    private String measure_time;
    private String address;
    private String hosp_name;
    private String dept_name;
    private String expert_name;
    private String expect_date;
    private String visit_huid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getChuid() {
        return chuid;
    }

    public void setChuid(String chuid) {
        this.chuid = chuid;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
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

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFile_length() {
        return file_length;
    }

    public void setFile_length(String file_length) {
        this.file_length = file_length;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getExpect_date() {
        return expect_date;
    }

    public void setExpect_date(String expect_date) {
        this.expect_date = expect_date;
    }

    public String getVisit_huid() {
        return visit_huid;
    }

    public void setVisit_huid(String visit_huid) {
        this.visit_huid = visit_huid;
    }
}
