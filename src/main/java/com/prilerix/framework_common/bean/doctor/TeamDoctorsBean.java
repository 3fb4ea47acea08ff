/*
 * Links one DoctorBean to a team through a team id and a join time. It inherits whatever
 * BaseDBBean provides and adds only plain getters and setters that store values unchecked.
 */
package com.prilerix.framework_common.bean.doctor;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.bean.common.DoctorBean;

/**
 * 专家团队医生列表
 */
public class TeamDoctorsBean extends BaseDBBean {

    /**
     * team_doctor_huid : string
     * team_id : string
     * doctor : DoctorBean
     * join_time : string
     */

    private String team_doctor_huid;
    /**
     * Kept as the raw string it is given; nothing here checks that the id refers to an existing
     * team.
     */
    private String team_id;
    private DoctorBean doctor;
    /**
     * Held as an unparsed string, so any ordering by join time must parse it first.
     */
    private String join_time;

    public String getTeam_doctor_huid() {
        return team_doctor_huid;
    }

    public void setTeam_doctor_huid(String team_doctor_huid) {
        this.team_doctor_huid = team_doctor_huid;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

}
