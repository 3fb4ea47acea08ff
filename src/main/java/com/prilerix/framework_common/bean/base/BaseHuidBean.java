package com.prilerix.framework_common.bean.base;

import java.io.Serializable;

/**
 * Base of the beans identified by a backend huid.
 */
public class BaseHuidBean implements Serializable {
    private String huid;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }
}
