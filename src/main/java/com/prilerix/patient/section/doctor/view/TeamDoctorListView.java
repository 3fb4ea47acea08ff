package com.prilerix.patient.section.doctor.view;

import com.prilerix.framework_common.bean.doctor.TeamDoctorsBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

/**
 * The doctors of one team, as loaded by TeamDoctorsPresenter.
 */
public interface TeamDoctorListView extends PresenterView {

    void showTeamDoctors(List<TeamDoctorsBean> teamDoctors);

    /** The team has no doctors, or the response had no body. */
    void showEmpty();
}
