/*
 * Group record that extends UserMiniBean with an int channel, an int policy and a list of members,
 * each member itself a UserMiniBean.
 */
package com.prilerix.framework_common.bean.admin;

import com.prilerix.framework_common.bean.base.UserMiniBean;

import java.util.List;

/**
 * 提醒医生分组对象
 */
public class DoctorPlanGroupBean extends UserMiniBean {

    private int channel;
    private int policy;
    /**
     * Null until set, and getMembers returns the stored list itself rather than a copy.
     */
    private List<UserMiniBean> members;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public List<UserMiniBean> getMembers() {
        return members;
    }

    public void setMembers(List<UserMiniBean> members) {
        this.members = members;
    }
}
