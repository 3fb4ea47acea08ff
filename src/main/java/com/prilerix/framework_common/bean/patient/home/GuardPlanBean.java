package com.prilerix.framework_common.bean.patient.home;

import java.util.List;

/**
 * A health-guard plan: how often to measure (plan_freq PER_DAY, PER_WEEK, PER_MONTH), its tasks,
 * texts and pictures, and whether the user has it active.
 */
public class GuardPlanBean {
    private String huid;
    private int id;
    private String name;
    private String brief;
    private String desc;
    private String image;
    private String list_image;
    private String plan_freq;
    private int action_amount;
    private boolean is_active;
    private List<HomeTaskBean> tasks;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getList_image() {
        return list_image;
    }

    public void setList_image(String list_image) {
        this.list_image = list_image;
    }

    public String getPlan_freq() {
        return plan_freq;
    }

    public void setPlan_freq(String plan_freq) {
        this.plan_freq = plan_freq;
    }

    public int getAction_amount() {
        return action_amount;
    }

    public void setAction_amount(int action_amount) {
        this.action_amount = action_amount;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public List<HomeTaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<HomeTaskBean> tasks) {
        this.tasks = tasks;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
