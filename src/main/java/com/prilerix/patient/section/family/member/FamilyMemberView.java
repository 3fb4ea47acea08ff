package com.prilerix.patient.section.family.member;

import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;

/**
 * Callbacks of FamilyMemberPresenter (one association request).
 */
public interface FamilyMemberView {

    void showFamilyMember(FamilyItemBean memberBean);

    void showAcceptSuccess();

    void showRejectSuccess();
}
