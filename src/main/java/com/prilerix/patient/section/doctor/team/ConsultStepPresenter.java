/*
 * Decides what to show when a patient opens a consultation. It fetches the patient's consult chats
 * through PatientsConsultChatLoader, wraps the first returned chat in
 * PatientsConsultChatModelManage, and then tells the holder's presenter to start a chat, to show
 * that chat, or to show a no-record dialog.
 */
package com.prilerix.patient.section.doctor.team;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.doctor.view.FamilyDoctorView;

import java.util.List;

public class ConsultStepPresenter extends PresenterHolder<FamilyDoctorView> {
    private PatientsConsultChatLoader loader;

    public ConsultStepPresenter(EhcapBaseActivity activity) {
        loader = new PatientsConsultChatLoader(activity);
    }

    public void checkConsultStep() {
        // enable() is called on the loader before each load. Only onSuccess is overridden, so a
        // failure keeps EmptyCallback's own handling and none of the three presenter calls is
        // made.
        loader.enable().loadConsultChats(new EmptyCallback<List<PatientsConsultChatModel>>() {
            @Override
            public void onSuccess(List<PatientsConsultChatModel> models) {
                if (models != null && !models.isEmpty()) {
                    // Only the first chat decides the outcome, and any further chats in the list
                    // are ignored.
                    PatientsConsultChatModel model = models.get(0);
                    PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(model);
                    if (manage.isOnPaidStep()) {
                        presenter.startChat();
                    } else {
                        presenter.showChat(model);
                    }
                } else {
                    presenter.showNoRecordDialog();
                }
            }
        });
    }
}
