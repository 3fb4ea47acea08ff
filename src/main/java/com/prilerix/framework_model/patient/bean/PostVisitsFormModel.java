/*
 * Collects the fields of a visit request for sending, as public fields that also have getters and
 * setters. The three VISIT_TYPE constants give the values expected in visit_type, although its
 * setter accepts any string. Uploaded attachments travel separately in files as OkHttp request
 * bodies keyed by part name.
 */
package com.prilerix.framework_model.patient.bean;

import okhttp3.RequestBody;

import java.util.Map;

public class PostVisitsFormModel {
    public static final String VISIT_TYPE_IN = "IN";
    public static final String VISIT_TYPE_OUT = "OUT";
    public static final String VISIT_TYPE_SURGERY = "SURGERY";
    public String doctor_huid;
    public String demand;
    public String cost;
    public String content;
    public String expect_date;
    public String visit_type;
    public String remark;
    /**
     * int ids default to 0 when never set, while the String fields default to null, so an unset
     * visitor or department cannot be told from id 0.
     */
    public int visitor_id;

    /**
     * hosp_id and expert_id are strings while dept_id is an int, so callers must convert values of
     * different types when filling these three.
     */
    public String hosp_id;
    public int dept_id;
    public String expert_id;
    public String plan_date;
    public String plan_span;

    public String getVisit_type() {
        return visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public int getVisitor_id() {
        return visitor_id;
    }
    public void setVisitor_id(int visitor_id) {
        this.visitor_id = visitor_id;
    }

    public int getDept_id() {
        return dept_id;
    }
    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }
    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }


    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getExpect_date() {
        return expect_date;
    }

    public void setExpect_date(String expect_date) {
        this.expect_date = expect_date;
    }

    // The history is stored in the content field.
    public String getHistory() {
        return content;
    }

    /**
     * Writes the same field as setContent, so whichever of the two is called last decides the
     * stored text.
     */
    public void setHistory(String content) {
        this.content = content;
    }

    public String getHosp_id() {
        return hosp_id;
    }

    public void setHosp_id(String hosp_id) {
        this.hosp_id = hosp_id;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPlan_date() {
        return plan_date;
    }

    public void setPlan_date(String plan_date) {
        this.plan_date = plan_date;
    }
    public String getPlan_span() {
        return plan_span;
    }

    public void setPlan_span(String plan_span) {
        this.plan_span = plan_span;
    }

    /**
     * Declared here without accessors and null until a caller assigns a map; each key names a
     * multipart part and each value is its body.
     */
    public Map<String, RequestBody> files;

    public String getDoctor_huid() {
        return doctor_huid;
    }


    public void setDoctor_huid(String doctor_huid) {
        this.doctor_huid = doctor_huid;
    }
}
