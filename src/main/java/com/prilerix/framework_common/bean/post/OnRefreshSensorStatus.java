package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the motion sensor listener is to be registered (true) or unregistered (false).
 */
public class OnRefreshSensorStatus {
    public boolean isRegister;

    public OnRefreshSensorStatus(boolean isRegister) {
        this.isRegister = isRegister;
    }
}
