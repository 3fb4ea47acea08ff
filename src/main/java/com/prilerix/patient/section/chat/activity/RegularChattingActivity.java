/*
 * Runs a private-doctor chat as a ChattingActivity with chatType 7, titled "私人医生" and identified
 * by the consult's doctor. Messages, the consult state and the remaining time come from
 * patientRecord calls that run on the io scheduler and deliver on the main thread through
 * ModelSubscribers. The toolbar menu can cancel the order by sending a "recall" action message. On
 * success it posts IntHolder(100), which makes RecordHistoryActivity reload its list, and then
 * finishes. The consult-again button hands off to RegularChatStarter and closes this screen when
 * that calls back.
 */
package com.prilerix.patient.section.chat.activity;

import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.prilerix.framework_common.bean.chat.ExtBean;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.config.ImageUrls;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.ChatMessagesModel;
import com.prilerix.framework_model.patient.bean.enity.ConsultsTimeLeftModel;
import com.prilerix.framework_model.patient.callback.ReportListener;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.section.chat.regularchat.RegularChatStarter;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class RegularChattingActivity extends ChattingActivity {

    @Override
    public void loadChatMessages(final List<EMMessage> esMessageList, String chatId, String patientHuid, final int pageSize, final boolean beginning) {
        ModelSubscriber<Response<ChatMessagesModel>> subscriber = new ModelSubscriber<Response<ChatMessagesModel>>() {
            @Override
            public void onNext(Response<ChatMessagesModel> response) {
                handleResponse(response);
            }

            public void handleResponse(Response<ChatMessagesModel> response) {
                ChatMessagesModel messagesModel = response.body();
                onMessagesLoaded(messagesModel, beginning);
            }

            @Override
            public void onCompleted() {
                // Stops the pull-to-refresh spinner. refreshLayout is null-checked before use.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }

            // After the base handling, stops the spinner and clears noMoreMessages so paging can
            // continue. It then reloads local messages with false, all on the UI thread.
            @Override
            public void onModelReceived(PostOkModel response) {
                super.onModelReceived(response);
                runOnUiThread(() -> {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    noMoreMessages = false;
                    loadLocalMessages(false);
                });

            }
        };

        // pageSize is turned into a string by concatenation, so 20 is sent as "20". The null
        // arguments leave those query values unset.
        patientRecord.getRemoteChatMessages(chatId, patientHuid, chatModel.getPatient().getHuid(), null, pageSize + "", null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    @Override
    protected void initToolbar() {
        // Starts a regular chat for the patient's channel and finishes this activity when the
        // starter calls back. The consult-again button also calls this.
        RegularChatStarter.startRegularChat(activity, patient.getBean().getChannel(), () -> {
            finish();
        });
    }

    /**
     * Left empty, so refreshChatData's call here does no extra work for this chat type.
     */
    @Override
    protected void onConsultModelReady(PatientsConsultChatModel model) {

    }

    @Override
    protected void setupInputMenuListener() {
        // chatType 7 is used later as the send mode for the recall message. selfHuid becomes the
        // doctor's huid, which is the sender id of that message.
        chatType = 7;
        DoctorBean doctor = chatModel.getDoctor();
        title = "私人医生";
        Log.e("test", "current c" + doctor.getHuid());
        // Concatenating with "" turns a null image into the string "null".
        avatarUrl = doctor.getImage() + "";
        selfHuid = doctor.getHuid();
    }

    @Override
    public void onConsultAgainClicked() {
    }

    @Override
    public void initListeners() {
        consultAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the call when ClickUtils reports a fast repeat click.
                if (!ClickUtils.isFastClick())
                    initToolbar();
            }
        });
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightIconClicked();
            }
        });

    }

    @Override
    protected void setMessengerUserInfo(EaseUser easeUser, final String username) {
        // This local avatarUrl shadows the field. The avatar shown is the regular head URL from
        // ImageUrls, while versionCode receives the field, which holds the doctor's image.
        String avatarUrl = ImageUrls.getInstance().getRegularHeadUrl();
        easeUser.versionCode = this.avatarUrl;
        easeUser.setAvatar(avatarUrl);
        easeUser.sex = chatModel.getDoctor().getSex();
        easeUser.setNickname(chatModel.getDoctor().getName());
        Log.e("test", "return Messenger name ==" + easeUser.getUsername());
        easeUser.token = EhcPatientApplication.getInstance().getCurrentUser().getAccessToken();
    }

    @Override
    protected void initProfileProvider() {
        // "action_evalute" only shows a message. "action_cancel_order" opens a confirm dialog
        // whose negative button, "取消订单", sends the recall and whose positive button, "暂不取消",
        // closes the dialog.
        reportToolbar.setOnMenuItemClickListener(item -> {


                switch (item.getItemId()) {
                    case R.id.action_evalute:
                        showMessage("暂未开通");
                        break;
                    case R.id.action_cancel_order:
                        new AlertDialog.Builder(activity)
                                .setNegativeButton("取消订单", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!ClickUtils.isFastClick()) {
                                            // The recall action carries this chat's huid as
                                            // chat_id, act "recall", type "txt", and
                                            // R.string.recall_message as its text.
                                            ExtBean ext = new ExtBean();
                                            ext.setChat_id(chatHuid);
                                            ext.setAct("recall");
                                            ext.setType("txt");
                                            PostActionBean actionModel = new PostActionBean();
                                            actionModel.setExt(ext);
                                            actionModel.setMsg(getString(R.string.recall_message));
                                            ChatMessageSender sender = ChatMessageSender.createActionMessage(actionModel, selfHuid, "recall");
                                            showLoading();
                                            sender.setCallback(new ReportListener() {
                                                @Override
                                                public void onChatItem(ChatItemModel model) {
                                                    hideLoading();
                                                    // RecordHistoryActivity.onEvent reloads its list for
                                                    // value 100. The activity finishes only after this
                                                    // success callback.
                                                    EventBus.getDefault().post(new IntHolder(100));
                                                    showMessage(getString(R.string.cancelOrder));
                                                    finish();
                                                }

                                                @Override
                                                public void onResult(int code, String result) {
                                                    hideLoading();
                                                    showMessage(result);
                                                }
                                            });
                                            // chatType holds 7 only once setupInputMenuListener
                                            // has run.
                                            sender.setSendMode(chatType);
                                            sender.send();
                                        }
                                    }
                                })
                                .setTitle("您确定要取消订单吗?")
                                .setPositiveButton("暂不取消", null)
                                .show();
                        break;
                }
                // Returning false reports the menu click as not handled for every item.
                return false;
        });
    }

    /**
     * 刷新聊天状态
     */
    @Override
    public void refreshChatData() {
        // Fetches the consult by chatModel's huid. A non-null body replaces both
        // consultChatModelBackup and chatModel, then refreshes the chat state, calls
        // onConsultModelReady and rebuilds the options menu. A null body changes nothing.
        ModelSubscriber<Response<PatientsConsultChatModel>> subscriber = new ModelSubscriber<Response<PatientsConsultChatModel>>() {


            @Override
            public void onNext(Response<PatientsConsultChatModel> response) {
                handleResponse(response);
            }

            @Override
            public void onCompleted() {

            }

            public void handleResponse(Response<PatientsConsultChatModel> response) {

                if (response.body() != null) {
                    consultChatModelBackup = response.body();
                    chatModel = response.body();
                    try {
                        // An exception here is printed and swallowed, so onConsultModelReady and
                        // refreshOptionsMenu still run.
                        refreshChatState(response.body());
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    onConsultModelReady(consultChatModelBackup);
                    refreshOptionsMenu();
                }
            }
        };

        patientRecord.getRemoteChat(chatModel.getHuid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    @Override
    public void hideTimeLeftBar() {
        // Requests the "timeleft" value for chatHuid. The formatted text is shown, and the raw
        // float is sent to timerHandler as the message's obj, boxed as a Float.
        patientRecord.getRemoteChatTimeLeft(chatHuid, "timeleft").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ModelSubscriber<Response<ConsultsTimeLeftModel>>() {

                    @Override
                    public void onNext(Response<ConsultsTimeLeftModel> response) {
                        handleResponse(response);
                    }

                    public void onCompleted() {

                    }

                    public void handleResponse(Response<ConsultsTimeLeftModel> response) {
                        Log.e("test", "timeleft:" + response.code() + response.message());
                        // An empty body ends here after the response code and message have been
                        // logged, so no text is shown and no timer message is sent.
                        if (response.body() == null) return;
                        Log.e("test", "timeleft:" + response.body().timeleft);
                        float timeLeft = response.body().timeleft;
                        String timeLeftText = formatTimeLeft(timeLeft);
                        showTimeLeftText(timeLeftText);
                        // Message.obtain takes a message from the shared pool, and its what stays
                        // at 0.
                        Message message = Message.obtain();
                        message.obj = timeLeft;
                        timerHandler.sendMessage(message);
                    }
                });
    }
}
