/*
 * Callbacks MemberAddPresenter uses to report a failed or a successful member creation.
 */
package com.prilerix.patient.section.aboutme.users.view;

import com.prilerix.framework_common.mvp.base.BaseView;

public interface MemberAddView extends BaseView {

    void showError(String message);
    
    void onAddSuccess();
}
