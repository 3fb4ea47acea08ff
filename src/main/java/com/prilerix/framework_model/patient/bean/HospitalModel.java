package com.prilerix.framework_model.patient.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A hospital in the green-channel catalog (GET assets/hospitals/). The JSON id is kept in myId.
 */
public class HospitalModel {
    @SerializedName("id")
    private int myId;
    private String name;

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
}
