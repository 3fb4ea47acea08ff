package com.prilerix.framework_common.bean.common;

import com.prilerix.framework_common.bean.base.BaseDBBean;

/**
 * Leader doctor of a team; stored with parenthuid = the team's huid.
 */
public class LeaderBean extends BaseDBBean {
    private String huid;
    private String name;
    private String sex;
    private String image;
    private String title_t;
    private String hosp_name;
    private String dept_name;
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

    public String getTitle_t() {
        return title_t;
    }

    public void setTitle_t(String title_t) {
        this.title_t = title_t;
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

    public String getParenthuid() {
        return parenthuid;
    }

    public void setParenthuid(String parenthuid) {
        this.parenthuid = parenthuid;
    }
}
