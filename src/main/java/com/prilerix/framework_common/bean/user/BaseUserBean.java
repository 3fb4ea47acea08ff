package com.prilerix.framework_common.bean.user;

import java.io.Serializable;

/**
 * Base of the user beans: huid, name, sex, birthday, avatar.
 */
public class BaseUserBean implements Serializable {
    private String huid;
    private String name;
    private String sex;
    private String birthday;
    private String image;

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
