package com.prilerix.framework_common.bean.admin;

import java.io.Serializable;

/**
 * Capability module of a channel: code and name.
 */
public class ModuleBean implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
