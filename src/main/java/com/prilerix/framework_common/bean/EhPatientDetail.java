/*
 * Holds one user's detail record as plain fields with a getter and setter per field, plus two
 * small helpers. getUpdateTime turns the update_time text into epoch milliseconds, and
 * isIceServiceAvalible tests two strings passed in by the caller. The device flag is the only
 * field whose accessor names, isDeviceEnable and setDeviceEnable, do not follow the field name.
 */
package com.prilerix.framework_common.bean;

import android.text.TextUtils;

import com.prilerix.framework_common.util.DensityUtil2;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 用户详细信息
 */

public class EhPatientDetail {


    /**
     * Fields ending in _t sit beside a same-named field without the suffix (channel, sex, state);
     * both are plain strings, and nothing in this class derives one from the other.
     */
    private String channel_t;
    private String update_time;
    private String common_medicine;
    private String ice_account;
    private int integrity;
    private String sex_t;
    /**
     * amount is stored as text while ice_balance and read_balance are ints, so no arithmetic in
     * this class mixes them.
     */
    private String amount;
    private String state_t;
    private String phone;
    private String taboo;
    private String username;
    private int height;
    private String name;
    private String allergy;
    /**
     * ice_balance and ice_expire have getters and setters, but isIceServiceAvalible does not read
     * them; it checks only its own arguments.
     */
    private int ice_balance;
    private String ice_expire;
    private int weight;
    private String chat_password;
    private String huid;
    private String birthday;
    private String id_number;
    private String channel;
    private int read_balance;
    private String blood_type;
    private String state;
    private String email;
    private String sex;
    /**
     * Stays false until setDeviceEnable is called.
     */
    private boolean mDeviceEnable;

    public boolean isDeviceEnable() {
        return mDeviceEnable;
    }

    public String getIce_account() {
        return ice_account;
    }

    public void setIce_account(String ice_account) {
        this.ice_account = ice_account;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex_t() {
        return sex_t;
    }

    public void setSex_t(String sex_t) {
        this.sex_t = sex_t;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getCommon_medicine() {
        return common_medicine;
    }

    public void setCommon_medicine(String common_medicine) {
        this.common_medicine = common_medicine;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getRead_balance() {
        return read_balance;
    }

    public void setRead_balance(int read_balance) {
        this.read_balance = read_balance;
    }

    public int getIce_balance() {
        return ice_balance;
    }

    public void setIce_balance(int ice_balance) {
        this.ice_balance = ice_balance;
    }


    /**
     * Parses with the pattern yyyy-MM-dd HH:mm in the device's default time zone and returns
     * milliseconds since the epoch. It returns 0 when the text cannot be parsed, so a caller
     * cannot tell a parse failure from the epoch itself.
     */
    public long getUpdateTime() {   //解析更新时间,失败时返回0
        long x = 0;

        try {
            // A new SimpleDateFormat is built on each call because that class keeps mutable state
            // and is not thread-safe. parse reads from the start of the text, so a value that
            // carries seconds after the minutes still parses and the seconds are dropped. The
            // format is lenient by default, so out-of-range fields roll over instead of failing.
            x = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(getUpdate_time()).getTime();
        } catch (ParseException e) {
            // Only ParseException is caught; after printing the trace the method falls through and
            // returns the initial 0.
            ThrowableExtension.printStackTrace(e);
        }
        return x;
    }


    /**
     * Returns true only when TextUtils.isEmpty finds ice_account non-empty and
     * DensityUtil2.isEmpty reports false for ice_expire. For example, an empty ice_account yields
     * false whatever ice_expire holds.
     */
    public boolean isIceServiceAvalible(String ice_account, String ice_expire) {


        if (TextUtils.isEmpty(ice_account) || DensityUtil2.isEmpty(ice_expire)) {
            return false;
        } else {
            return true;
        }


    }

    public String getIce_expire() {
        return ice_expire;
    }

    public void setIce_expire(String ice_expire) {
        this.ice_expire = ice_expire;
    }

    public void setDeviceEnable(boolean deviceEnable) {
        mDeviceEnable = deviceEnable;
    }

    public String getState_t() {
        return state_t;
    }

    public void setState_t(String state_t) {
        this.state_t = state_t;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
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
}
