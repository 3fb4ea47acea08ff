package com.prilerix.framework_model.patient.bean.visit;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;
import org.litepal.crud.LitePalSupport;

/**
 * A person a green-channel visit is booked for (GET/POST visitors/). The JSON id is kept in myId,
 * because a stored model's own id is the row id. isSelected is screen state only.
 */
public class VisitorModel extends LitePalSupport implements Serializable {
    @SerializedName("id")
    private int myId;
    private String name;
    private String sex;
    private String id_number;
    private String phone;
    private String demand;
    private String histoty;

    private transient boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getHistoty() {
        return histoty;
    }

    public void setHistoty(String histoty) {
        this.histoty = histoty;
    }
}
