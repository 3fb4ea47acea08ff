package com.prilerix.framework_common.bean.common;

import com.prilerix.framework_common.bean.base.UserTinyBean;

/**
 * Current device lease of the user: the lease (with its order) and the user it is for.
 */
public class RentStatusBean {
    private HardwareLeaseBean hardware_lease;
    private UserTinyBean user;

    public HardwareLeaseBean getHardware_lease() {
        return hardware_lease;
    }

    public void setHardware_lease(HardwareLeaseBean hardware_lease) {
        this.hardware_lease = hardware_lease;
    }

    public UserTinyBean getUser() {
        return user;
    }

    public void setUser(UserTinyBean user) {
        this.user = user;
    }
}
