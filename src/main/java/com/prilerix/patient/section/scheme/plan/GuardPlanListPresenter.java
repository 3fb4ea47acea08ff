/*
 * Loads a patient's guard plans for a list screen and reports the outcome through
 * GuardPlanListView. The fetch is handed to the fragment-package GuardPlanPresenter built in the
 * constructor. loadPlans supplies an EmptyCallback whose success, finish and failure overrides
 * each call a view method through the inherited presenter field.
 */
package com.prilerix.patient.section.scheme.plan;

import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

public class GuardPlanListPresenter extends PresenterHolder<GuardPlanListView> {

    /**
     * Kept so that onFailure can post showError to the UI thread.
     */
    private EhcapBaseActivity activity;
    private com.prilerix.patient.section.fragment.mvp.GuardPlanPresenter planModel;

    public GuardPlanListPresenter(EhcapBaseActivity activity) {
        this.activity = activity;
        planModel = new com.prilerix.patient.section.fragment.mvp.GuardPlanPresenter(activity);
    }

    public void loadPlans(String patientId) {
        planModel.fetchGuardPlans(patientId, new EmptyCallback<List<GuardPlanBean>>() {
            @Override
            public void onSuccess(List<GuardPlanBean> plans) {
                presenter.showPlans(plans);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                presenter.showNoData();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Only the failure path is moved to the UI thread here. The success and finish
                // calls run on whatever thread the callback uses.
                activity.runOnUiThread(() -> {
                    presenter.showError(msg);
                });
            }
        });
    }


}
