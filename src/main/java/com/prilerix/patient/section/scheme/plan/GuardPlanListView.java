package com.prilerix.patient.section.scheme.plan;

import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

/**
 * List view contract. hideLoading8 is called once each load ends, whatever the outcome.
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
     * 隐藏等待框
     */
    void hideLoading8();
}
