package com.prilerix.patient.section.doctor.view;

import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.bean.doctor.TeamDoctorsBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

/**
 * One team screen, as filled by TeamPresenter: the team, its doctors and its discussion channel.
 */
public interface TeamDoctorView extends PresenterView {

    void showTeam(TeamBean team);

    void showTeamDoctors(List<TeamDoctorsBean> doctors);

    /** Loading the team failed; msg is never empty. */
    void showError(String msg);

    void showChannel(ChannelBean channel);
}
