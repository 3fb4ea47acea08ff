/*
 * Holds a user profile as flat fields: identity, contact details, hospital and department, title,
 * grade, score and rank, authentication state, channel, and local device and push flags. Most
 * members are plain accessors. isAuthed is the only derived value, and it is read from auth_state.
 * Several facts come in pairs of a plain field and a field with a _t suffix, both stored as given.
 * The class is Serializable, and every field is a primitive, a String or a Double, so an instance
 * can be serialized whole.
 */
package com.prilerix.framework_common.bean.doctor;

import android.text.TextUtils;

import java.io.Serializable;

public class EhUser implements Serializable {

    private String username;
    private String name;
    private String sex;
    private String birthday;
    /**
     * An int, unlike the other descriptive fields, which are Strings.
     */
    private int image;
    private String phone;
    private String id_number;
    /**
     * Kept as a plain String and serialized along with the rest of the object.
     */
    private String chat_password;
    private int integrity;
    private String state;
    private String state_t;
    private String update_time;
    private String hosp;
    private String hosp_name;
    private String title;
    private String title_t;
    private String dept;
    private String dept_name;
    private String huid;
    private int score;
    /**
     * A boxed Double, so it can be null when never set. Unboxing it into a double in that case
     * throws NullPointerException.
     */
    private Double rank;
    private String sex_t;
    /**
     * Read by isAuthed, which treats only the exact text AUTHED as authenticated.
     */
    private String auth_state;
    private String skill;//擅长领域
    private int base;
    /**
     * A String rather than a boolean, so its values are whatever text was stored.
     */
    private String visible;
    private String channel;
    private String channel_t;
    private String grade;
    private String grade_t;
    private String experience;
    private String wx_name;

    //获取设备绑定与禁止推送信息
    private boolean mDeviceEnable;
    private boolean pushEnable;

    private boolean regular;
    private boolean use_driver;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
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

    /**
     * TextUtils.equals handles null: a null auth_state gives false, since the other side is
     * non-null. The match is exact and case-sensitive, so "authed" or "AUTHED " also gives false.
     */
    public boolean isAuthed() {
        return TextUtils.equals(auth_state, "AUTHED");
    }

    public String getHosp() {
        return hosp;
    }

    public void setHosp(String hosp) {
        this.hosp = hosp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * May return null; see the rank field.
     */
    public Double getRank() {
        return rank;
    }

    public void setRank(Double rank) {
        this.rank = rank;
    }

    public String getAuth_state() {
        return auth_state;
    }

    public void setAuth_state(String auth_state) {
        this.auth_state = auth_state;
    }

    public String getSex_t() {
        return sex_t;
    }

    public void setSex_t(String sex_t) {
        this.sex_t = sex_t;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getTitle_t() {
        return title_t;
    }

    public void setTitle_t(String title_t) {
        this.title_t = title_t;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel_t() {
        return channel_t;
    }

    public void setChannel_t(String channel_t) {
        this.channel_t = channel_t;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade_t() {
        return grade_t;
    }

    public void setGrade_t(String grade_t) {
        this.grade_t = grade_t;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public boolean isDeviceEnable() {
        return mDeviceEnable;
    }

    public void setDeviceEnable(boolean deviceEnable) {
        mDeviceEnable = deviceEnable;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public boolean isRegular() {
        return regular;
    }

    public void setRegular(boolean regular) {
        this.regular = regular;
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    public boolean isUse_driver() {
        return use_driver;
    }

    public void setUse_driver(boolean use_driver) {
        this.use_driver = use_driver;
    }
}
