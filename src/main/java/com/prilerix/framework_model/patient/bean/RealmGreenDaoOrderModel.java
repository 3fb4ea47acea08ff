/*
 * Stores a booking selection as strings on top of BaseDBBean: area, hospital and department with
 * their ids, the expert with an id, the expected time, the visit type and the price. Each value is
 * read and written only through plain getters and setters.
 */
package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.base.BaseDBBean;

public class RealmGreenDaoOrderModel extends BaseDBBean {
    /**
     * Every instance starts with id 1, and this class offers no accessor to read or change it, so
     * all instances carry the same id.
     */
    private int id = 1;
    /**
     * Ids are stored as strings alongside the display names (hosp_id with hoapital, depart_id with
     * depart, expert_id with expert), and both halves of each pair must be set for a full
     * selection.
     */
    private String hosp_id;
    private String depart_id;
    private String area;
    private String hoapital;
    private String depart;
    private String expert_id;
    private String expert;
    private String expect_time;
    private String visit_type;
    /**
     * Held as text and never parsed here.
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHosp_id() {
        return hosp_id;
    }

    public void setHosp_id(String hosp_id) {
        this.hosp_id = hosp_id;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHoapital() {
        return hoapital;
    }

    public void setHoapital(String hoapital) {
        this.hoapital = hoapital;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public String getExpect_time() {
        return expect_time;
    }

    public void setExpect_time(String expect_time) {
        this.expect_time = expect_time;
    }

    public String getVisit_type() {
        return visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }


}
