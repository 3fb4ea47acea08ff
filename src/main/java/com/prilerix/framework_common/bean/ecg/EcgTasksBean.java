package com.prilerix.framework_common.bean.ecg;

import java.io.Serializable;

/**
 * One step of an ECG read order (who did what, when).
 */
public class EcgTasksBean implements Serializable {
    private String huid;
    private String task_type;
    private String status;
    private String create_time;
    private String update_time;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
