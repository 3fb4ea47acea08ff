package com.prilerix.patient.section.chat.activity;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.prilerix.framework_common.bean.chat.ExtBean;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.ChatMessagesModel;
import com.prilerix.framework_model.patient.callback.ReportListener;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.event.IntHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Chat about an ECG the patient sent for reading (chat type 5, the "echats" endpoints). The ECG
 * chosen on the asking screen arrives with the intent and is sent once the first page of messages
 * is shown. An ECG consult has no running time limit, so the time bar shows the consult state only.
 */
public class EcgChattingActivity extends ChattingActivity {

    @Override
    protected void initChatData() {
        chatType = 5;
        DoctorBean doctor = consultChatModel.getDoctor();
        title = doctor == null ? "心电咨询" : doctor.getName();
        avatarUrl = doctor == null ? "" : doctor.getImage() + "";
        // As in the other doctor chats, selfHuid is the doctor's huid: it builds the avatar URL and
        // is the sender id of outgoing messages.
        selfHuid = doctor == null ? null : doctor.getHuid();
    }

    @Override
    protected void setMessengerUserInfo(EaseUser easeUser, String username) {
        easeUser.versionCode = avatarUrl;
        easeUser.setAvatar(ApiConstants.host("http://files.example/user/") + selfHuid + "/avatar.jpg");
        DoctorBean doctor = consultChatModel.getDoctor();
        if (doctor != null) {
            easeUser.sex = doctor.getSex();
            easeUser.setNickname(doctor.getName());
        }
        easeUser.token = EhcPatientApplication.getInstance().getCurrentUser().getAccessToken();
    }

    @Override
    public void loadChatMessages(List<EMMessage> existMessages, String before, String after, int loadNum, boolean isRefresh) {
        ModelSubscriber<Response<ChatMessagesModel>> subscriber = new ModelSubscriber<Response<ChatMessagesModel>>() {
            @Override
            public void onNext(Response<ChatMessagesModel> response) {
                onMessagesLoaded(response.body(), isRefresh);
            }

            @Override
            public void onCompleted() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            // A PostOkModel reply carries no page: the local history is shown instead.
            @Override
            public void onModelReceived(PostOkModel model) {
                super.onModelReceived(model);
                runOnUiThread(() -> {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    noMoreMessages = false;
                    loadLocalMessages(false);
                });
            }
        };
        DoctorBean doctor = consultChatModel.getDoctor();
        patientRecord.getEcgChatMessages(consultChatModel.getHuid(), before, after, null,
                consultChatModel.getPatient().getHuid(), doctor == null ? null : doctor.getHuid(), loadNum + "", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    @Override
    protected void initProfileProvider() {
        reportToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_cancel_order:
                    showCancelDialog();
                    break;
                case R.id.action_evalute:
                    showMessage("暂未开通");
                    break;
            }
            return false;
        });
    }

    /** Cancelling sends a "recall" action for this consult; on success the screen closes. */
    private void showCancelDialog() {
        new AlertDialog.Builder(activity)
                .setNegativeButton("取消订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        ExtBean ext = new ExtBean();
                        ext.setChat_id(chatHuid);
                        ext.setAct("recall");
                        ext.setType("txt");
                        PostActionBean bean = new PostActionBean();
                        bean.setExt(ext);
                        bean.setMsg(getString(R.string.recall_message));
                        ChatMessageSender sender = ChatMessageSender.createActionMessage(bean, selfHuid, "recall");
                        showLoading();
                        sender.setCallback(new ReportListener() {
                            @Override
                            public void onChatItem(ChatItemModel chatItem) {
                                hideLoading();
                                EventBus.getDefault().post(new IntHolder(100));
                                showMessage(getString(R.string.cancelOrder));
                                finish();
                            }

                            @Override
                            public void onResult(int code, String message) {
                                hideLoading();
                                showMessage(message);
                            }
                        });
                        sender.setSendMode(chatType);
                        sender.send();
                    }
                })
                .setTitle("您确定要取消订单吗?")
                .setPositiveButton("暂不取消", null)
                .show();
    }

    /** A new ECG consult starts from an ECG record, so "consult again" closes this chat. */
    @Override
    public void onConsultAgainClicked() {
        finish();
    }

    @Override
    public void refreshChatData() {
        ModelSubscriber<Response<PatientsConsultChatModel>> subscriber = new ModelSubscriber<Response<PatientsConsultChatModel>>() {
            @Override
            public void onNext(Response<PatientsConsultChatModel> response) {
                if (response.body() == null) {
                    return;
                }
                consultChatModelBackup = response.body();
                consultChatModel = response.body();
                try {
                    refreshChatState(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onConsultModelReady(consultChatModelBackup);
                refreshOptionsMenu();
            }

            @Override
            public void onCompleted() {
            }
        };
        patientRecord.getEcgChat(consultChatModel.getHuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    /** Without a time limit there is no countdown to show: the bar is hidden. */
    @Override
    public void hideTimeLeftBar() {
        timeLeftTextView.setVisibility(View.GONE);
        timeIconView.setVisibility(View.GONE);
    }
}
