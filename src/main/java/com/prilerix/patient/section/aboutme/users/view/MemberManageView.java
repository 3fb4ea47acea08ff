package com.prilerix.patient.section.aboutme.users.view;

import com.prilerix.framework_common.mvp.base.BaseView2;

/**
 * Callbacks from MemberManagePresenter; attachView casts to this type.
 */
public interface MemberManageView extends BaseView2 {

    void showError(String message);


    void onAddSuccess();


    void onDeleteSuccess();
}
