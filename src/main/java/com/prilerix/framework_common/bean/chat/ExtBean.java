package com.prilerix.framework_common.bean.chat;

/**
 * The "ext" object sent with a chat message: message type (txt, img, audio, ecg), chat id, action
 * (first, recall, ...) and the data of the first-question card or of a file.
 */
public class ExtBean {
    private String type;
    private String chat_id;
    private String act;
    private String file_length;
    private String length;
    private MsgSizeBean size;
    private String user_id;
    private String name;
    private String sex;
    private String age;
    private String bmi;
    private String ecg_help;
    private String ecg_result;
    private String measure_time;
    private String visit_huid;
    private String address;
    private String hosp_name;
    private String dept_name;
    private String expert_name;
    private String expect_date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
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

    public MsgSizeBean getSize() {
        return size;
    }

    public void setSize(MsgSizeBean size) {
        this.size = size;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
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

    public String getVisit_huid() {
        return visit_huid;
    }

    public void setVisit_huid(String visit_huid) {
        this.visit_huid = visit_huid;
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
}
