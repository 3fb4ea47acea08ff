package com.prilerix.patient.section.doctor.view;

import android.content.Context;

import com.prilerix.framework_model.patient.bean.TeamLeaderBean;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_common.ui.view.LoadingView;

import java.util.List;

/**
 * The list of teams (each with its leader), as loaded by TeamLeaderPresenter, which also reports
 * its request progress to it.
 */
public interface TeamLeaderView extends PresenterView, LoadingView {

    void showTeamLeaders(List<TeamLeaderBean> leaders);

    /** No teams to show: the list is hidden and the no-data text shown. */
    void refresh();

    /** The screen's context; TeamLeaderPresenter uses it as a BaseActivity to reach the UI thread. */
    Context getViewContext();
}
