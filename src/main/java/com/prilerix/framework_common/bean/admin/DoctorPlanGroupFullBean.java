/*
 * Same shape as DoctorPlanGroupBean, with an int channel and policy on top of UserMiniBean, except
 * that members are DoctorTaskBean entries, which carry task types and selection state.
 */
package com.prilerix.framework_common.bean.admin;

import com.prilerix.framework_common.bean.base.UserMiniBean;

import java.util.List;

/**
 * description ：获取设置的医生提醒分组对象
 */

public class DoctorPlanGroupFullBean extends UserMiniBean {
    private int channel;
    private int policy;
    /**
     * Stays null until setMembers is called.
     */
    private List<DoctorTaskBean> members;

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

    public List<DoctorTaskBean> getMembers() {
        return members;
    }

    public void setMembers(List<DoctorTaskBean> members) {
        this.members = members;
    }
}
