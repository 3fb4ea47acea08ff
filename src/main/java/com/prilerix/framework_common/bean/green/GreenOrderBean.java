/*
 * Serializable holder for one order record kept entirely as strings: result type, creation and
 * update times, an opinion text, a work status and a huid. Nothing is parsed or validated, so the
 * times stay in whatever text form they were set in and every setter accepts null.
 */
package com.prilerix.framework_common.bean.green;

import java.io.Serializable;

public class GreenOrderBean implements Serializable {

    private String result_type;
    private String create_time;
    private String update_time;
    private String opinion;
    /**
     * Raw text rather than an enum, so any status value is stored as given.
     */
    private String work_status;
    private String huid;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }
}
