package com.prilerix.patient.section.doctor.view;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.mvp.base.PresenterView;

/**
 * Family-doctor consult entry, told by ConsultStepPresenter which step to take from the patient's
 * latest remote chat.
 */
public interface FamilyDoctorView extends PresenterView {

    /** The latest chat is at the paid step: a new chat is started. */
    void startChat();

    /** The latest chat is still open: it is shown. */
    void showChat(PatientsConsultChatModel model);

    /** The patient has no remote chat yet. */
    void showNoRecordDialog();
}
