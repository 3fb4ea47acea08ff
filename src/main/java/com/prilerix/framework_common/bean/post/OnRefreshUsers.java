package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the device users changed; from tells which screen posted it.
 */
public class OnRefreshUsers {
    public int from;

    public OnRefreshUsers(int from) {
        this.from = from;
    }
}
