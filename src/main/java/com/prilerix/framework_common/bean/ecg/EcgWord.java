package com.prilerix.framework_common.bean.ecg;

import com.google.gson.annotations.SerializedName;
import com.prilerix.framework_common.bean.base.BaseDBBean;

/**
 * A diagnosis phrase doctors choose in ECG reports; cached in the local database. The backend's
 * "id" is kept as myId, because id is the row id of the local table.
 */
public class EcgWord extends BaseDBBean {
    @SerializedName("id")
    private int myId;
    private String name;
    private String brief;

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
