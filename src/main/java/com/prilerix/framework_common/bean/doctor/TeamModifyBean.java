/*
 * Holds the edited name, leader_huid and brief for a team, with plain getters and setters. It
 * implements Serializable so it can be passed whole wherever Java serialization is used.
 */
package com.prilerix.framework_common.bean.doctor;

import java.io.Serializable;

/**
 * Desc   编辑专家团
 */

public class TeamModifyBean implements Serializable {

    /**
     * name : string
     * leader_huid : string
     * brief : string
     */

    private String name;
    /**
     * Holds the leader reference as a string key only; no doctor object is kept here.
     */
    private String leader_huid;
    private String brief;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeader_huid() {
        return leader_huid;
    }

    public void setLeader_huid(String leader_huid) {
        this.leader_huid = leader_huid;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
