package com.prilerix.framework_common.bean.chat.message;

import com.prilerix.framework_common.bean.base.BaseDBBean;

/**
 * Sender of a chat message in the backend's message list.
 */
public class ChatUserBean extends BaseDBBean {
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
