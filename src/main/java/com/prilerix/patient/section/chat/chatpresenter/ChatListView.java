/*
 * View contract for a chat list screen: a list to show, an empty state and an error state.
 */
package com.prilerix.patient.section.chat.chatpresenter;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface ChatListView extends PresenterView{
    void showChatList(List<PatientsConsultChatModel> modelList);

    void showEmpty();

    void showError();
}
