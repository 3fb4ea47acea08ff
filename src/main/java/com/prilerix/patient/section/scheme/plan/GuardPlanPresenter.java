/*
 * Loads one guard plan and submits it, forwarding each result to GuardPlanView. Both calls go
 * through the fragment-package GuardPlanPresenter created in the constructor; the load reaches it
 * through its self field, cast back to that type. Each callback overrides only onSuccess, so
 * nothing here tells the view about a failure or a finish.
 */
package com.prilerix.patient.section.scheme.plan;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;

public class GuardPlanPresenter extends PresenterHolder<GuardPlanView> {


    private com.prilerix.patient.section.fragment.mvp.GuardPlanPresenter planModel;

    public GuardPlanPresenter(EhcapBaseActivity activity) {
        planModel = new com.prilerix.patient.section.fragment.mvp.GuardPlanPresenter(activity);
    }

    /**
     * Both ids are passed through unchanged, and the view gets the bean exactly as the callback
     * delivers it.
     */
    public void loadGuardPlan(String memberHuid,String huid) {
        ((com.prilerix.patient.section.fragment.mvp.GuardPlanPresenter) planModel.self).fetchGuardPlan(memberHuid, huid, new EmptyCallback<GuardPlanBean>() {
            @Override
            public void onSuccess(GuardPlanBean bean) {
                presenter.showGuardPlan(bean);
            }
        });
    }

    public void submitGuardPlan(String memberHuid,String huid) {
        planModel.updateGuardPlan(memberHuid, huid, new EmptyCallback<PostOkModel>() {
            @Override
            public void onSuccess(PostOkModel model) {
                presenter.showSubmitResult(model);
            }
        });
    }
}
