/*
 * Extends UserTinyBean with the task types and groups a doctor is linked to, an enabled flag, and
 * a selection flag used when choosing from a list. checkReportType and checkCheckType both read
 * taskTypes through the score that getType sums.
 */
package com.prilerix.framework_common.bean.admin;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.base.UserTinyBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorTaskBean extends UserTinyBean {

    /**
     * Mapped to the JSON key task_types through Gson's SerializedName.
     */
    @SerializedName("task_types")
    private List<String> taskTypes;

    private List<String> groups;
    /**
     * Starts true, unlike isCheck, which starts false.
     */
    private boolean enabled = true;
    private boolean isCheck;// for choose

    public List<String> getTaskTypes() {
        return taskTypes;
    }

    public void setTaskTypes(List<String> taskTypes) {
        this.taskTypes = taskTypes;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    // ECG_REPORT 计 1，ECG_CHECK 计 2
    private int getType() {
        // A null or empty list scores 0. Repeated entries keep adding, so two ECG_CHECK entries
        // score 4.
        int type = 0;
        if (taskTypes != null && !taskTypes.isEmpty()) {
            for (String taskType : taskTypes) {

                if (TextUtils.equals(taskType, "ECG_REPORT")) {
                    type++;
                }
                if (TextUtils.equals(taskType, "ECG_CHECK")) {
                    type = type + 2;
                }
            }
        }
        return type;
    }


    /**
     * True for scores 1 and 3, that is when ECG_REPORT appears once. Any score without a case,
     * such as 4 or 5, leaves the initial false.
     */
    public boolean checkReportType() {
        boolean result = false;
        switch (getType()) {
            case 2:
                result = false;
                break;
            case 3:
                result = true;
                break;
            case 1:
                result = true;
                break;
            case 0:
                result = false;
                break;
        }
        return result;
    }

    /**
     * True for scores 2 and 3, when ECG_CHECK appears once. For example, [ECG_CHECK] scores 2 and
     * passes here but not in checkReportType.
     */
    public boolean checkCheckType() {
        boolean result = false;
        switch (getType()) {
            case 2:
                result = true;
                break;
            case 3:
                result = true;
                break;
            case 1:
                result = false;
                break;
            case 0:
                result = false;
                break;
        }
        return result;
    }
}
