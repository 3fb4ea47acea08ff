/*
 * Loads the doctors of one team into a TeamDoctorListView. getTeamDoctors runs on the io
 * scheduler, its response is handled on the main thread, and the view then shows either the list
 * or an empty state.
 */
package com.prilerix.patient.section.doctor.team;

import com.prilerix.framework_common.bean.doctor.TeamDoctorsBean;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.section.doctor.view.TeamDoctorListView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TeamDoctorsPresenter {
    private TeamDoctorListView view;
    private PatientApi api;

    /**
     * The caller supplies the api. attachView must also run before loadTeamDoctors, because the
     * response handler uses the view directly.
     */
    public TeamDoctorsPresenter(PatientApi api) {
        this.api = api;
    }

    public void attachView(PresenterView view) {
        this.view = (TeamDoctorListView) view;
    }

    public void loadTeamDoctors(String teamId) {
        // A network error only prints a stack trace through the error action, and the view is not
        // told about it.
        api.getTeamDoctors(teamId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Response<List<TeamDoctorsBean>>>() {
                              @Override
                              public void call(Response<List<TeamDoctorsBean>> listResponse) {
                                  handleResponse(listResponse);
                              }

                              public void handleResponse(Response<List<TeamDoctorsBean>> response) {
                                  List<TeamDoctorsBean> beans = response.body();
                                  // A null body, which retrofit gives for a non-2xx status, and an
                                  // empty list both lead to showEmpty.
                                  if (beans != null && beans.size() > 0)
                                      view.showTeamDoctors(response.body());
                                  else
                                      view.showEmpty();
                              }
                          }, ThrowableExtension::printStackTrace
                );
    }
}
