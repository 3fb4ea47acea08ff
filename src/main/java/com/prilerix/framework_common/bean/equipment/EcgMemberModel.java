package com.prilerix.framework_common.bean.equipment;

import com.prilerix.framework_common.bean.base.BaseDBBean;

/**
 * Family member an ECG was measured on (stored in its own table, keyed by huid).
 */
public class EcgMemberModel extends BaseDBBean {
    private String huid;
    private String name;
    private String sex;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
