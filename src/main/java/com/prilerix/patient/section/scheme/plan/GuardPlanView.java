/*
 * View contract for the single-plan screen. GuardPlanPresenter calls showGuardPlan after a
 * successful load and showSubmitResult after a successful submit.
 */
package com.prilerix.patient.section.scheme.plan;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

public interface GuardPlanView extends PresenterView{

    /**
     * 展示护理方案
     * @param bean
     */
    void showGuardPlan(GuardPlanBean bean);

    /**
     * 提交计划
     * @param model
     */
    void showSubmitResult(PostOkModel model);
}
