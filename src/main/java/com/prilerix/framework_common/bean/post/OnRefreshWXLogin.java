package com.prilerix.framework_common.bean.post;

/**
 * EventBus event carrying the WeChat authorization result: code to exchange at the backend, state as sent.
 */
public class OnRefreshWXLogin {
    public String code;
    public String state;

    public OnRefreshWXLogin(String code, String state) {
        this.code = code;
        this.state = state;
    }
}
