/*
 * Team version of the chat screen: it fills the ChattingActivity hooks with team-specific calls on
 * patientRecord. setupInputMenuListener sets chatType, chatHuid (the team's id) and selfHuid, and
 * the payment check, the recall message and the sender setup later read those fields. Each server
 * call does its work on the io scheduler and delivers on the main thread. The results go to
 * base-class handlers such as onMessagesLoaded, refreshChatState and timerHandler. The toolbar
 * menu cancels the order by sending a recall action message, and it lets evaluation through only
 * when commentStatus allows it.
 */
package com.prilerix.patient.section.chat.activity;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.prilerix.framework_common.bean.chat.ExtBean;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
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
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.chat.chatdata.CommentSwitch;
import com.prilerix.patient.section.doctor.activity.MyTeamActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class TeamChattingActivity extends ChattingActivity {

    @Override
    protected void setMessengerUserInfo(EaseUser user, String temHuid) {
        // The avatar URL is the file host's user path, then the upper-cased huid, then
        // "/avatar.jpg"; a null temHuid fails here on toUpperCase before any field is set.
        user.setAvatar(ApiConstants.host("http://files.example/user/") + temHuid.toUpperCase() + "/avatar.jpg");
        // Concatenating with an empty string turns the huid into a String, giving "null" for a
        // null reference, though the line above has already dereferenced it.
        user.versionCode = "" + temHuid;
        // Each user record carries the signed-in user's access token, read from the application at
        // the time of the call.
        user.token = EhcPatientApplication.getInstance().getCurrentUser().getAccessToken();
    }

    /**
     * 加载消息
     */
    @Override
    public void loadMessagesFromServer(List<EMMessage> msgList, final String convHuid, final String targetUserHuid, final int start, final boolean refresh) {
        // One subscriber handles three outcomes: a normal page goes to onMessagesLoaded,
        // completion stops the pull-to-refresh spinner, and a PostOkModel reply falls back to
        // local history.
        ModelSubscriber<Response<ChatMessagesModel>> patientTeamChatLoader = new ModelSubscriber<Response<ChatMessagesModel>>() {
            @Override
            public void onNext(Response<ChatMessagesModel> chatMesssagesModelResponse) {
                ChatMessagesModel body = chatMesssagesModelResponse.body();
                // The body may be null for a non-2xx response; onMessagesLoaded receives it as is,
                // together with the refresh flag the caller passed.
                onMessagesLoaded(body, refresh);
            }

            @Override
            public void onCompleted() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                super.onModelReceived(postOkModel);
                // The fallback touches views and base-class state, so it is posted to the UI
                // thread instead of running on whatever thread delivered the model.
                runOnUiThread(() -> {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }

                    // Clearing noMoreMessages before loadLocalMessages(false) lets paging continue
                    // from the local store after the server reply.
                    noMoreMessages = false;
                    loadLocalMessages(false);
                });
            }
        };
        // The request is keyed by the consult's huid, the conversation and target users, the
        // patient's and the team's huids, and the start offset; the two nulls are passed straight
        // to the API, and both getPatient() and getTeam() must be non-null here.
        patientRecord.getTeamChatMessages(consultChatModel.getHuid(), convHuid, targetUserHuid, null, consultChatModel.getPatient().getHuid(), consultChatModel.getTeam().getHuid(), start, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(patientTeamChatLoader);
        // The loading view is attached after subscribe, so the subscriber already exists when the
        // request starts.
        patientTeamChatLoader.setLoadingView(this);
    }

    @Override
    protected void initToolbar() {
        // The team payment check uses chatHuid, which setupInputMenuListener fills from the team;
        // until then it holds whatever value the base class gave it.
        ChatHelper.payForTeamChat(activity, chatHuid, patientRecord);

    }

    @Override
    protected void setupInputMenuListener() {
        // chatType is later given to ChatMessageSender.setSendMode when the recall message is
        // sent.
        chatType = 2;
        team = consultChatModel.getTeam();
        // Without a team, chatHuid keeps its earlier value instead of being cleared.
        if (team != null) {
            chatHuid = team.getHuid();
        }
        // selfHuid comes from the consult's last flow and is the sender id of the recall action
        // message; getLast_flow() must be non-null.
        selfHuid = consultChatModel.getLast_flow().getGid();
        // This passes targetHuid twice, with the team huid and the patient's name, to set
        // ChatMessageSender's user info through a static call.
        ChatMessageSender.setUserInfo(targetHuid, targetHuid, chatHuid, patient.getBean().getName());
    }

    @Override
    protected void onConsultModelReady(PatientsConsultChatModel consultChatModelBackup) {
    }

    @Override
    protected void initProfileProvider() {
        // Returning false means the click is never reported as consumed, whichever item was
        // chosen.
        reportToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_cancel_order:
                    // In the confirmation dialog the negative button performs the cancel and the
                    // positive button only closes the dialog.
                    new AlertDialog.Builder(activity).setNegativeButton("取消订单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // ClickUtils.isFastClick drops a tap that comes too soon after the
                            // last one, so a double tap cannot send two recall messages.
                            if (ClickUtils.isFastClick() == false) {
                                // The recall action carries the consult's huid as chat id, act
                                // "recall" and type "txt", and the recall text comes from the
                                // string resources.
                                ExtBean ext = new ExtBean();
                                ext.setChat_id(consultHuid);
                                ext.setAct("recall");
                                ext.setType("txt");
                                PostActionBean message = new PostActionBean();
                                message.setExt(ext);
                                message.setMsg(getString(R.string.recall_message));
                                ChatMessageSender actionMessage = ChatMessageSender.createActionMessage(message, selfHuid, "recall");
                                showLoading();
                                actionMessage.setCallback(new ReportListener() {

                                    @Override
                                    public void onChatItem(ChatItemModel chatItemModel) {
                                        hideLoading();
                                        // A successful recall posts an IntHolder holding 200 on
                                        // the default EventBus before the screen closes.
                                        EventBus.getDefault().post(new IntHolder(200));
                                        showMessage(getString(R.string.cancelOrder));
                                        finish();
                                    }

                                    @Override
                                    public void onResult(int resultCode, String msg) {
                                        // Any non-success result only hides the spinner and shows
                                        // the server's message; the screen stays open.
                                        hideLoading();
                                        showMessage(msg);
                                    }
                                });
                                actionMessage.setSendMode(chatType);
                                actionMessage.send();

                            }
                        }
                    }).setTitle("您确定要取消订单吗?").setPositiveButton("暂不取消", null).show();

                    break;
                case R.id.action_evalute:
                    // When comments are switched off, a hint says reviews are only possible during
                    // or after the consultation; otherwise a "coming soon" note is shown.
                    if (commentStatus == CommentSwitch.COMMENT_OFF) {
                        showMessage("咨询过程和咨询完成后才能进行评论哦!");
                    } else {
                        showMessage("敬请期待！");
                    }

                    break;
            }

            return false;
        });
    }

    @Override
    public void onConsultAgainClicked() {
        // Opens the team page for the current team; team is set in setupInputMenuListener and is
        // null if the consult had no team.
        MyTeamActivity.launch(activity, team.getHuid(), "");

    }

    @Override
    public void refreshChatData() {
        ModelSubscriber<Response<PatientsConsultChatModel>> consultLoader = new ModelSubscriber<Response<PatientsConsultChatModel>>() {

            @Override
            public void onNext(Response<PatientsConsultChatModel> patientsConsultChatModelData) {
                // A null body leaves both consult models unchanged and skips the state, callback
                // and menu refresh.
                if (patientsConsultChatModelData.body() != null) {
                    // The backup and the live model are set to the same response object, so a
                    // later change to one is visible through the other.
                    consultChatModelBackup = patientsConsultChatModelData.body();
                    consultChatModel = patientsConsultChatModelData.body();
                    // An exception thrown by refreshChatState is printed and swallowed, so
                    // onConsultModelReady and refreshOptionsMenu still run.
                    try {
                        refreshChatState(patientsConsultChatModelData.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onConsultModelReady(consultChatModelBackup);
                    refreshOptionsMenu();
                }
            }

            @Override
            public void onCompleted() {
            }
        };
        // The consult is looked up by consultHuid, not by consultChatModel's huid.
        patientRecord.getTeamChat(consultHuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consultLoader);
        consultLoader.setLoadingView(this);
    }

    /**
     * 获取剩余时间并开始倒计时
     */
    @Override
    public void hideTimeLeftBar() {
        // Fetches the remaining consult time; errors are only printed, so on failure the bar and
        // countdown stay as they were.
        patientRecord.getTeamChatTimeLeft(consultHuid, "timeleft").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(teamConsultsTimeLeftModelResponse -> {
            Log.e("test", "timeleft:" + teamConsultsTimeLeftModelResponse.code() + teamConsultsTimeLeftModelResponse.message());
            // A null body, for example from an error response, returns before anything is shown or
            // scheduled.
            if (teamConsultsTimeLeftModelResponse.body() == null) return;
            Log.e("test", "timeleft:" + teamConsultsTimeLeftModelResponse.body().timeleft);
            float timeleft = teamConsultsTimeLeftModelResponse.body().timeleft;
            showTimeLeftText(formatTimeLeft(timeleft));
            // The float time left is boxed into Message.obj for timerHandler, which runs the
            // countdown from that value.
            Message message = Message.obtain();
            message.obj = timeleft;
            timerHandler.sendMessage(message);
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

}
