package com.prilerix.framework_common.bean.green;

import java.io.Serializable;

/**
 * A province of the hospital catalog (id, name).
 */
public class ProvinceModel implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
