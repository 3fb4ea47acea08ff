package com.prilerix.patient.section.scheme.plan;

import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

/**
 * List view contract. showNoData is called when a load ends with no plans.
 */
public interface GuardPlanListView extends PresenterView {

    /**
     * 展示方案内容
     * @param plans
     */
    void showPlans(List<GuardPlanBean> plans);

    /**
     * 加载失败
     * @param msg
     */
    void showError(String msg);

    /**
     * 没有方案
     */
    void showNoData();
}
