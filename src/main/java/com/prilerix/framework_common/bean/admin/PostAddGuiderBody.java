/*
 * Request body with two string fields, guider_huid and workload, whose names match the keys listed
 * in the comment above them; both stay null until set.
 */
package com.prilerix.framework_common.bean.admin;

public class PostAddGuiderBody {


    /**
     * guider_huid : string
     * workload : string
     */

    private String guider_huid;
    private String workload;

    public String getGuider_huid() {
        return guider_huid;
    }

    public void setGuider_huid(String guider_huid) {
        this.guider_huid = guider_huid;
    }

    public String getWorkload() {
        return workload;
    }

    public void setWorkload(String workload) {
        this.workload = workload;
    }
}
