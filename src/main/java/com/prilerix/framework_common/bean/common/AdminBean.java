package com.prilerix.framework_common.bean.common;

import com.prilerix.framework_common.bean.base.BaseDBBean;

/**
 * Administrator of a team; stored with parenthuid = the team's huid.
 */
public class AdminBean extends BaseDBBean {
    private String huid;
    private String name;
    private String sex;
    private String image;
    private String parenthuid;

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

    public String getParenthuid() {
        return parenthuid;
    }

    public void setParenthuid(String parenthuid) {
        this.parenthuid = parenthuid;
    }
}
