/*
 * Holds a patient's profile as a database row through BaseDBBean. The profile covers identity and
 * contact fields, health details such as height, weight, blood type, medicines, food restrictions
 * and allergies, and account balances. The class has no logic of its own: every getter returns the
 * field as last set, and every setter overwrites it without checks. So integrity, height, weight
 * or a balance is stored as given, even when zero or negative. Several codes come with a matching
 * *_t field for display text, and setting one of them leaves the other unchanged.
 */
package com.prilerix.framework_common.bean.common;

import com.prilerix.framework_common.bean.base.BaseDBBean;

public class PatientBean extends BaseDBBean {

    /**
     * A string key. PatientsConsultChatModel.getPatientBean finds a patient by matching this field
     * against its own patient_id.
     */
    private String huid;
    /**
     * Holds another huid as a plain string; this class never resolves it to a row.
     */
    private String parenthuid;
    private String name;
    /**
     * A separate field from image_url further down, and neither setter updates the other.
     */
    private int image;// 图像
    private String sex;// gender
    private String sex_t;// 性别翻译
    private String birthday;// birthday
    private String email;// email
    private String phone;// phone
    private String chat_password;
    /**
     * A primitive int, so an unset completeness reads as 0, the same as a stored 0.
     */
    private int integrity;// 资料完整度
    private String state;
    private String state_t;// 翻译
    private String update_time;

    /**
     * Height and weight are ints, so fractional values cannot be held, and an unset value reads as
     * 0.
     */
    private int height;// 身高
    private int weight;// 体重
    private String blood_type;// 血型
    private String common_medicine;// 常用药
    private String taboo;// 忌口
    private String allergy;// 过敏源
    /**
     * Kept as text rather than a number, so any arithmetic must parse it first and handle null.
     */
    private String amount;
    /**
     * A string, not a parsed date, so any comparison against the current time needs the caller to
     * parse it.
     */
    private String ice_expire; // 冰的有效期
    /**
     * read_balance and ice_balance are plain ints with no lower bound enforced here.
     */
    private int read_balance;
    private int ice_balance;//剩余可购买冰点数
    private String id_number;//身份证号
    /**
     * channel holds the code and channel_t its display text; they are set independently, like
     * sex/sex_t and state/state_t.
     */
    private String channel;
    private String channel_t;
    private String image_url;
    /**
     * A primitive boolean, so a patient for whom it was never set reads as false.
     */
    private boolean use_driver;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getParenthuid() {
        return parenthuid;
    }

    public void setParenthuid(String parenthuid) {
        this.parenthuid = parenthuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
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

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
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

    public String getIce_expire() {
        return ice_expire;
    }

    public void setIce_expire(String ice_expire) {
        this.ice_expire = ice_expire;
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

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isUse_driver() {
        return use_driver;
    }

    public void setUse_driver(boolean use_driver) {
        this.use_driver = use_driver;
    }
}
