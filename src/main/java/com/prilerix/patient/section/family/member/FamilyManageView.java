package com.prilerix.patient.section.family.member;

import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

/**
 * Callbacks of FamilyManagePresenter (the linked family members).
 */
public interface FamilyManageView extends PresenterView {

    void showFamilyList(List<FamilyItemBean> items);

    /** The list came back empty. */
    void showEmpty();

    void showError(String msg);

    void showDeleteSuccess();

    void showDeleteError(String msg);
}
