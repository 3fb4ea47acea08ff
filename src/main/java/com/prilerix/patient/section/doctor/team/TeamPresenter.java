/*
 * Fills a TeamDoctorView for one team. loadTeamInfo shows the team and its doctors, and
 * loadChannel fetches a ChannelBean by discussGroupId through a ChannelPresenter. attachView must
 * run before either load, because every handler uses the view directly.
 */
package com.prilerix.patient.section.doctor.team;

import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.bean.doctor.TeamDoctorsBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.doctor.view.TeamDoctorView;
import com.prilerix.patient.section.fragment.mvp.ChannelPresenter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TeamPresenter {
    private TeamDoctorView view;
    private EhcapBaseActivity activity;
    private PatientApi api;
    /**
     * Built in the constructor from the same activity. enable() is called on it before each fetch.
     */
    private ChannelPresenter channelLoader;

    public TeamPresenter(EhcapBaseActivity activity) {
        this.activity = activity;
        this.api = activity.patientApi;
        channelLoader = new ChannelPresenter(activity);
    }

    public void attachView(PresenterView view) {
        this.view = (TeamDoctorView) view;
    }

    public void loadTeamInfo(String teamId) {
        // The team request and the doctors request are not chained. showTeam and showTeamDoctors
        // can therefore arrive in either order, and one request can fail while the other succeeds.
        api.getTeam(teamId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Response<TeamBean>>() {
                    @Override
                    public void call(Response<TeamBean> listResponse) {
                        handleTeam(listResponse);
                    }

                    public void handleTeam(Response<TeamBean> response) {
                        // A null body, which retrofit gives for a non-2xx status, is ignored
                        // without telling the view.
                        if (response.body() != null)
                            view.showTeam(response.body());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // String.valueOf keeps Log.e from receiving null when the throwable has no
                        // message, so the text null is logged instead.
                        Log.e("TAG", String.valueOf(throwable.getMessage()));
                        // A null or empty message falls back to a fixed error text, so showError
                        // always receives non-empty text.
                        if (!TextUtils.isEmpty(throwable.getMessage())) {
                            view.showError(throwable.getMessage());
                        } else {
                            view.showError("请求数据失败！");
                        }
                    }
                });

        api.getTeamDoctors(teamId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Response<List<TeamDoctorsBean>>>() {
                              @Override
                              public void call(Response<List<TeamDoctorsBean>> listResponse) {
                                  handleTeamDoctors(listResponse);
                              }

                              public void handleTeamDoctors(Response<List<TeamDoctorsBean>> response) {
                                  // Unlike TeamDoctorsPresenter, a null or empty list leaves the
                                  // view unchanged here, and errors are only printed.
                                  if (response.body() != null && response.body().size() > 0)
                                      view.showTeamDoctors(response.body());
                              }
                          }, ThrowableExtension::printStackTrace
                );

    }


    public void loadChannel(String discussGroupId) {
        // Only onSuccess is overridden. A failed channel fetch keeps EmptyCallback's own handling,
        // and the view is not updated here.
        channelLoader.enable().fetchChannel(discussGroupId, new EmptyCallback<ChannelBean>() {
            @Override
            public void onSuccess(ChannelBean channelBean) {
                view.showChannel(channelBean);
            }
        });
    }
}
