/*
 * Holds eight strings: hosp_id, dept_id, an expert name, a demand, an expected date, a remark,
 * content and a cost. Every field is private with a getter and setter. Nothing is checked or
 * converted, so values stay exactly as set.
 */
package com.prilerix.framework_model.patient.bean;

public class PatchCommandModel {

    /**
     * hosp_id : 291c0904-65d9-11e7-9f4a-e7e9c5d3a3a0
     * dept_id : ce9912c0-65eb-11e7-b542-a9a3fe0761fe
     * demand : 我是傻逼
     * expect_date : 2017-08-01
     * remark : 报告去
     * content : string
     * cost : 998
     */

    private String hosp_id;
    private String dept_id;
    /**
     * expert_name has no entry in the sample block above, while the other seven fields do.
     */
    private String expert_name;
    private String demand;
    /**
     * expect_date is kept as text; the sample uses yyyy-MM-dd, but no format is enforced.
     */
    private String expect_date;
    private String remark;
    private String content;
    /**
     * cost is a String even though the sample value is numeric, so no arithmetic or range check
     * happens here.
     */
    private String cost;

    public String getHosp_id() {
        return hosp_id;
    }

    public void setHosp_id(String hosp_id) {
        this.hosp_id = hosp_id;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
