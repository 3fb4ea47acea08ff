/*
 * Callbacks MemberManagePresenter uses to report errors, a successful member update and a
 * successful deletion.
 */
package com.prilerix.patient.section.aboutme.users.view;

import com.prilerix.framework_common.mvp.base.BaseView;

public interface MemberManageView extends BaseView {

    void showError(String message);


    void onAddSuccess();


    void onDeleteSuccess();
}
