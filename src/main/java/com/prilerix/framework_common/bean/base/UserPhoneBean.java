package com.prilerix.framework_common.bean.base;

import java.io.Serializable;

/**
 * User with a phone number, as the family-care records embed it (user and peer).
 */
public class UserPhoneBean implements Serializable {
    private String huid;
    private String name;
    private String sex;
    private String image;
    private String phone;
    private String birthday;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
