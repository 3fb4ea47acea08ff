package com.prilerix.framework_model.patient.bean;

/**
 * EventBus event asking the screens to reload the user's data.
 */
public class RefreshUserInfo {
    public boolean refresh;

    public RefreshUserInfo(boolean refresh) {
        this.refresh = refresh;
    }
}
