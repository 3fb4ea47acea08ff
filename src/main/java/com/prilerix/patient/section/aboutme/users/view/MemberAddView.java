package com.prilerix.patient.section.aboutme.users.view;

import com.prilerix.framework_common.mvp.base.BaseView2;

/**
 * Callbacks from MemberAddPresenter; attachView casts to this type.
 */
public interface MemberAddView extends BaseView2 {

    void showError(String message);
    
    void onAddSuccess();
}
