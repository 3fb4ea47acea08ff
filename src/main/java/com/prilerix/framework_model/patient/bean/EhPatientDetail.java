/*
 * Profile data for a patient on top of UserTinyBean: identity and contact strings, health notes,
 * height and weight, balances, channel fields and feature flags. Most members are plain accessors.
 * getUpdateTime turns the update_time text into epoch milliseconds, isPackager checks
 * channel_type, and isIceServiceAvalible combines an account check with an expiry check from
 * PatientDensityUtil.
 */
package com.prilerix.framework_model.patient.bean;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.base.UserTinyBean;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class EhPatientDetail extends UserTinyBean {
    private String ice_account;

    public String getIce_account() {
        return ice_account;
    }

    public void setIce_account(String ice_account) {
        this.ice_account = ice_account;
    }



    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String id_number;

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    private String real_name;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }



    private String chat_password;

    public String getChat_password() {
        return chat_password;
    }

    public void setChat_password(String chat_password) {
        this.chat_password = chat_password;
    }



    /**
     * integrity, height, weight and both balances are primitive ints, so they read 0 until set.
     */
    private int integrity;

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    private int weight;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    private String common_medicine;

    public String getCommon_medicine() {
        return common_medicine;
    }

    public void setCommon_medicine(String common_medicine) {
        this.common_medicine = common_medicine;
    }

    private String taboo;

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    private String allergy;

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    /**
     * amount is kept as text, unlike the int balances next to it, and no arithmetic is done on it
     * here.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private int read_balance;

    public int getRead_balance() {
        return read_balance;
    }

    public void setRead_balance(int read_balance) {
        this.read_balance = read_balance;
    }

    private int ice_balance;

    public int getIce_balance() {
        return ice_balance;
    }

    public void setIce_balance(int ice_balance) {
        this.ice_balance = ice_balance;
    }

    /**
     * Parses update_time as yyyy-MM-dd HH:mm in the device's default time zone, so "2018-03-16
     * 17:12" becomes the milliseconds of that local minute. Text that fails to parse gives 0 after
     * the stack trace is printed, and only ParseException is caught. A new SimpleDateFormat is
     * created on each call because that class must not be shared between threads.
     */
    public long getUpdateTime() {
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(getUpdate_time()).getTime();
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
            time = 0;
        }
        return time;
    }

    /**
     * Uses its two arguments, not this object's ice_account and ice_expire fields. It is true only
     * when the account is non-empty, with null counting as empty, and PatientDensityUtil.isExpired
     * returns false for the expiry. An empty account gives false without checking the expiry.
     */
    public boolean isIceServiceAvalible(String ice_account, String ice_expire) {
        return !TextUtils.isEmpty(ice_account) && !PatientDensityUtil.isExpired(ice_expire);
    }

    private String ice_expire;

    public String getIce_expire() {
        return ice_expire;
    }

    public void setIce_expire(String ice_expire) {
        this.ice_expire = ice_expire;
    }

    public boolean isDeviceEnable() {
        return mDeviceEnable;
    }

    public void setDeviceEnable(boolean deviceEnable) {
        mDeviceEnable = deviceEnable;
    }

    /**
     * Declared after its accessors; as a primitive it reads false until set.
     */
    private boolean mDeviceEnable;


    /**
     * state_t is stored next to state, but nothing here links the two.
     */
    private String state_t;

    public String getState_t() {
        return state_t;
    }

    public void setState_t(String state_t) {
        this.state_t = state_t;
    }

    private String blood_type;

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }


    /**
     * channel, channel_t, channel_type and channel_code are separate strings; only channel_type
     * feeds any logic, through isPackager.
     */
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    private String channel_t;

    public String getChannel_t() {
        return channel_t;
    }

    public void setChannel_t(String channel_t) {
        this.channel_t = channel_t;
    }


    private String channel_type;

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    private String channel_code;

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

    //是否开启消息推送
    private boolean pushEnable;

    public boolean isPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    /**
     * True only when channel_type equals "COMBO"; null or any other value gives false, because
     * TextUtils.equals is null-safe.
     */
    public boolean isPackager() {
        return TextUtils.equals(channel_type, "COMBO");
    }

    /**
     * use_driver and has_green are primitives and read false until set.
     */
    private boolean use_driver;

    public boolean isUse_driver() {
        return use_driver;
    }

    public void setUse_driver(boolean use_driver) {
        this.use_driver = use_driver;
    }

    private boolean has_green;

    public boolean isHas_green() {
        return has_green;
    }

    public void setHas_green(boolean has_green) {
        this.has_green = has_green;
    }
}
