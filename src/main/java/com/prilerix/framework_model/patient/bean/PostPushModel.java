package com.prilerix.framework_model.patient.bean;

/**
 * Body of the push registration (POST /account/login/): push id, device id, platform and a
 * device description.
 */
public class PostPushModel {
    private String registration_id;
    private String device_id;
    private String platform;
    private String user_agent;

    public PostPushModel(String registration_id, String device_id, String platform, String user_agent) {
        this.registration_id = registration_id;
        this.device_id = device_id;
        this.platform = platform;
        this.user_agent = user_agent;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }
}
