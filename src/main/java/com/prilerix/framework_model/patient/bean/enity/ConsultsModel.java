package com.prilerix.framework_model.patient.bean.enity;

import com.prilerix.framework_common.bean.common.TeamBean;

/**
 * A consultation as far as its state goes: chat_status (a ChatStatusEnum name) and the team, which
 * is set only for team consultations.
 */
public class ConsultsModel {
    private String huid;
    private String chat_status;
    private TeamBean team;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getChat_status() {
        return chat_status;
    }

    public void setChat_status(String chat_status) {
        this.chat_status = chat_status;
    }

    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }
}
