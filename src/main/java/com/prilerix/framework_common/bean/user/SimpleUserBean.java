/*
 * Holds a user's account fields on top of BaseUserBean, as plain getters and setters. The setters
 * check nothing: null or any value is stored as given. The int fields integrity and channel stay 0
 * until they are set. Code appears both as a number (channel) and in text form (state, channel_t),
 * and nothing here keeps the pairs in step.
 */
package com.prilerix.framework_common.bean.user;

public class SimpleUserBean extends BaseUserBean {

    /**
     * Each field has a matching get and set pair and no other logic reads it in this class.
     */
    private String username;
    private String phone;
    private String id_number;
    private String chat_password;
    /**
     * integrity is an int, so when no value is set it reads as 0, the same as an explicit 0.
     */
    private int integrity;
    private String state;
    /**
     * state and state_t are set separately, so updating one never changes the other.
     */
    private String state_t;
    private String update_time;
    /**
     * channel is numeric and channel_t is text; callers must set both for them to match.
     */
    private int channel;
    private String channel_t;
    private String wx_name;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getChat_password() {
        return chat_password;
    }

    public void setChat_password(String chat_password) {
        this.chat_password = chat_password;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState_t() {
        return state_t;
    }

    public void setState_t(String state_t) {
        this.state_t = state_t;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getChannel_t() {
        return channel_t;
    }

    public void setChannel_t(String channel_t) {
        this.channel_t = channel_t;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }
}
