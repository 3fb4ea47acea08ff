package com.prilerix.framework_common.bean.base;

import java.io.Serializable;

/**
 * User reference inside groups: huid and name only.
 */
public class UserMiniBean implements Serializable {
    private String huid;
    private String name;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
