/*
 * Team record holding its identity, scores, counts, doctor list and channel, plus leader, admin
 * and watch members. Those three members exist twice. The leader, admin and watch fields hold
 * whatever was set on this object. getLeaderBean, getAdminBean and getWatchBean instead query
 * DbHelper on each call for the first row whose parenthuid equals this team's huid. Nothing here
 * copies one source into the other, so pick the one that matches where the data came from.
 */
package com.prilerix.framework_common.bean.common;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.db.DbHelper;

import java.util.List;

public class TeamBean extends BaseDBBean {
    public TeamBean() {
    }

    /**
     * Runs a fresh query on every call with no caching, keyed on the current huid, so set huid
     * first. Repeated calls repeat the lookup.
     */
    public LeaderBean getLeaderBean() {
        return DbHelper.queryFirstByField(LeaderBean.class, "parenthuid", this.huid);
    }

    /**
     * Same parenthuid match as getLeaderBean, against the AdminBean rows.
     */
    public AdminBean getAdminBean() {
        return DbHelper.queryFirstByField(AdminBean.class, "parenthuid", this.huid);
    }

    /**
     * Same parenthuid match, against the WatchBean rows.
     */
    public WatchBean getWatchBean() {
        return DbHelper.queryFirstByField(WatchBean.class, "parenthuid", this.huid);
    }

    public String getHuid() {
        return this.huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    /**
     * Parent link of this team itself. The member lookups do not use it; they match on huid.
     */
    public String getParenthuid() {
        return this.parenthuid;
    }

    public void setParenthuid(String parenthuid) {
        this.parenthuid = parenthuid;
    }

    public LeaderBean getLeader() {
        return this.leader;
    }

    public void setLeader(LeaderBean leader) {
        this.leader = leader;
    }

    public AdminBean getAdmin() {
        return this.admin;
    }

    public void setAdmin(AdminBean admin) {
        this.admin = admin;
    }

    public WatchBean getWatch() {
        return this.watch;
    }

    public void setWatch(WatchBean watch) {
        this.watch = watch;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return this.brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * prescore, score and rank are plain ints defaulting to 0; nothing here derives rank from
     * score.
     */
    public int getPrescore() {
        return this.prescore;
    }

    public void setPrescore(int prescore) {
        this.prescore = prescore;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getAuth_state() {
        return this.auth_state;
    }

    public void setAuth_state(String auth_state) {
        this.auth_state = auth_state;
    }

    public int getPatient_count() {
        return this.patient_count;
    }

    public void setPatient_count(int patient_count) {
        this.patient_count = patient_count;
    }

    public int getChatting_count() {
        return this.chatting_count;
    }

    public void setChatting_count(int chatting_count) {
        this.chatting_count = chatting_count;
    }

    /**
     * Returns the field reference as set, which is null when no list was supplied.
     */
    public List<DoctorBean> getDoctors() {
        return this.doctors;
    }

    public void setDoctors(List<DoctorBean> doctors) {
        this.doctors = doctors;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ChannelBean getChannel() {
        return this.channel;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    private String huid;
    private String parenthuid;
    private LeaderBean leader;
    private AdminBean admin;
    private WatchBean watch;
    private String name;
    private String brief;
    private int prescore;
    private int score;
    private int rank;
    private String auth_state;
    private int patient_count;
    private int chatting_count;
    private List<DoctorBean> doctors;
    private String user_id;
    private String price;
    private ChannelBean channel;
}
