/*
 * Loads the team list from getTeams into a TeamLeaderView and keeps a copy in the local database.
 * A non-empty response is shown and then cached, and an empty one asks the view to refresh. When
 * the subscriber receives a PostOkModel, the leaders that cacheTeamLeaders stored earlier are read
 * back and shown instead.
 */
package com.prilerix.patient.section.doctor.team;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.TeamLeaderBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.section.doctor.view.TeamLeaderView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamLeaderPresenter {
    private TeamLeaderView view;
    private PatientApi api;

    public TeamLeaderPresenter(PatientApi api) {
        this.api = api;
    }

    public void attachView(PresenterView view) {
        this.view = (TeamLeaderView) view;
    }

    public void loadTeamLeaders() {
        ModelSubscriber<Response<List<TeamLeaderBean>>> subscriber = new ModelSubscriber<Response<List<TeamLeaderBean>>>() {
            @Override
            public void onNext(Response<List<TeamLeaderBean>> listResponse) {
                handleResponse(listResponse);
            }

            // The method is overridden with an empty body and no super call, so the base
            // subscriber's completion handling does not run for this request.
            @Override
            public void onCompleted() {

            }

            public void handleResponse(Response<List<TeamLeaderBean>> response) {
                List<TeamLeaderBean> beans = response.body();
                // The view is updated before caching, so a failure while saving happens only after
                // the list is already on screen.
                if (beans != null && beans.size() > 0) {
                    view.showTeamLeaders(beans);
                    cacheTeamLeaders(beans);
                } else
                    view.refresh();
            }

            @Override
            public void onModelReceived(final PostOkModel model) {
                super.onModelReceived(model);
                // When the view has no context, the cached fallback is skipped entirely.
                if (view.getViewContext() != null)
                    // Show the team leaders stored in the local cache
                    ((BaseActivity) view.getViewContext()).runOnUiThread(() -> {
                        try {
                            List<TeamLeaderBean> beanCache = DbHelper.queryAll(TeamLeaderBean.class);
                            if (beanCache != null && beanCache.size() > 0) {
                                for (TeamLeaderBean bean : beanCache) {
                                    // cacheTeamLeaders saves each leader as its own row. So before
                                    // a cached bean is shown, its leader is set again from
                                    // getLeaderBean.
                                    bean.setLeader(bean.getLeaderBean());
                                }
                                view.showTeamLeaders(beanCache);
                            } else
                                view.refresh();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    });
            }
        };

        api.getTeams().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
        // The loading view is handed to the subscriber only after the request has been subscribed.
        subscriber.setLoadingView(view);
    }

    private void cacheTeamLeaders(List<TeamLeaderBean> beans) {
        // The old cache is cleared first, so only the latest non-empty response is kept. Each
        // leader is saved before its team, and both are keyed by huid. Every bean must carry a
        // non-null leader, because the leader's huid is read directly.
        DbHelper.deleteAll(TeamLeaderBean.class);
        for (TeamLeaderBean teamLeader : beans) {
            DbHelper.syncSaveOrUpdateByHuid(teamLeader.getLeader(), teamLeader.getLeader().getHuid());
            DbHelper.syncSaveOrUpdateByHuid(teamLeader, teamLeader.getHuid());
        }
    }
}
