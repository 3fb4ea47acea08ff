/*
 * Callbacks the visit chat presenter makes on the main thread: the found or newly created chat,
 * the visit's status list, and a failure message.
 */
package com.prilerix.patient.section.greendao.presenter;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.patient.VisitStatusRespModel;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface VisitChatView extends PresenterView {

    void showConsultChat(PatientsConsultChatModel chatModel);

    void showVisitStatus(List<VisitStatusRespModel> visitStatus);

    void showError(String message);
}
