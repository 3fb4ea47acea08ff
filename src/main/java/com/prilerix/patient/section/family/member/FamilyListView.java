package com.prilerix.patient.section.family.member;

import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

/**
 * Callbacks of FamilyListPresenter (the care history).
 */
public interface FamilyListView extends PresenterView {

    void showFamilyList(List<FamilyItemBean> items);

    /** The list came back empty. */
    void showEmpty();

    void showError(String msg);
}
