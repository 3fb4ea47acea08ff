/*
 * Connects ChatListFetcher to a ChatListView. Each load method starts one fetch and maps the
 * callback's outcomes onto the view: a list goes to showChatList, onFinish to showEmpty and
 * onFailure to showError. The fetcher calls onFailure and then either onSuccess or onFinish, so a
 * failed request gives showError followed by the cached list or the empty view. The presenter
 * field used in the callbacks comes from PresenterHolder.
 */
package com.prilerix.patient.section.chat.chatpresenter;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

public class ChatListPresenter extends PresenterHolder<ChatListView> {
    private ChatListFetcher repository;

    public ChatListPresenter(EhcapBaseActivity activity) {
        super();
        // A fetcher is created per presenter around the given activity, whose patientApi it uses.
        repository = new ChatListFetcher(activity);
    }

    public void loadActiveChats(String userId) {
        // Status and sort are passed as null for every list loaded here.
        repository.fetchActiveChats(userId, null,null, new EmptyCallback<List<PatientsConsultChatModel>>() {
            @Override
            public void onSuccess(List<PatientsConsultChatModel> modelList) {
                presenter.showChatList(modelList);
            }

            @Override
            public void onFinish() {
                // The base onFinish and onFailure run before the view is updated.
                super.onFinish();
                presenter.showEmpty();
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                presenter.showError();
            }
        });
    }

    public void loadArchivedChats(String userId) {
        repository.fetchArchivedChats(userId, null,null, new EmptyCallback<List<PatientsConsultChatModel>>() {
            @Override
            public void onSuccess(List<PatientsConsultChatModel> modelList) {
                presenter.showChatList(modelList);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                presenter.showEmpty();
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                presenter.showError();
            }
        });
    }

    /**
     * The id is passed to fetchPendingChats in the userId position.
     */
    public void loadPendingChats(String doctor_id) {
        repository.fetchPendingChats(doctor_id, null,null, new EmptyCallback<List<PatientsConsultChatModel>>() {
            @Override
            public void onSuccess(List<PatientsConsultChatModel> modelList) {
                presenter.showChatList(modelList);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                presenter.showEmpty();
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                presenter.showError();
            }
        });
    }
}
