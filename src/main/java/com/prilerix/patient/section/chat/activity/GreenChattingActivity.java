/*
 * Runs a customer-service chat tied to a visit, whose guider is the other party, and lets the
 * patient pay for that visit from inside the chat. The chat menu, the order panel buttons and an
 * EventBus status event all add or remove a pay entry under extend-menu id 4. Tapping any pay
 * entry asks VisitCouponPresenter to fetch the visit. This class implements VisitCouponView, so
 * showVisit copies visit data into the shared ReportType.GREEN and showCoupons opens
 * PayGreenActivity with or without a coupon wrapper. A pay-finished event removes the entry and
 * reloads the visit.
 */
package com.prilerix.patient.section.chat.activity;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.DialogInterface;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.prilerix.framework_common.bean.chat.ExtBean;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.common.GuiderBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.bean.post.OnRefresnGreenOrderStatus;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.ChatStatusEnum;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.OnPayFinishEvent;
import com.prilerix.framework_model.patient.bean.enity.ChatMessagesModel;
import com.prilerix.framework_model.patient.bean.enity.ConsultsTimeLeftModel;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.framework_model.patient.callback.ReportListener;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.greendao.presenter.VisitCouponPresenter;
import com.prilerix.patient.section.greendao.presenter.VisitCouponView;
import com.prilerix.patient.section.pay_override.PayGreenActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class GreenChattingActivity extends ChattingActivity implements VisitCouponView {

    /**
     * Built in initPresenter, so every click handler that calls fetchVisit depends on
     * initPresenter having run first.
     */
    private VisitCouponPresenter orderPresenter;

    @Override
    public void initViews() {
        super.initViews();
        // This chat never shows the remaining-time text in the view, although hideTimeLeftBar
        // still fetches and formats a value.
        timeLeftTextView.setVisibility(View.GONE);
        // saveChatHuid links the visit to this chat when consultChatModel holds one.
        saveChatHuid();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Attaching this activity as the view lets the presenter report its results through
        // showVisit, showCoupons and showError below.
        orderPresenter = new VisitCouponPresenter(activity, patientRecord);
        orderPresenter.attachView(this);
    }

    @Override
    public void setupChatMenu() {
        super.setupChatMenu();
        // Drops the inherited extend-menu entry with id 1 before the visit-specific pay entry is
        // considered.
        inputMenu.unRisterExtendMenuItem(1);
        VisitModel visit = consultChatModel.getVisit();
        if (visit == null) return;
        // The pay entry is added only when the visit status is exactly "CONFIRMED". A missing
        // visit or any other status leaves the menu without it.
        if (!TextUtils.equals(visit.getVisit_status(), "CONFIRMED")) return;
        // Id 4 is the slot that showPayMenuItem reuses and that removePayMenuItem unregisters, so
        // all pay entries share this one id.
        inputMenu.registerExtendMenuItem("我要支付", R.drawable.wechat_confirm, 4, new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int i, View view) {
                if (!ClickUtils.isFastClick()) {
                    orderPresenter.fetchVisit(consultChatModel.getVisit().getHuid());
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters repeated taps so the panel animation and the menu change run
                // once per deliberate tap.
                if (!ClickUtils.isFastClick()) {
                    orderLayout.setVisibility(View.GONE);
                    // Closing the order panel does not drop payment. It moves the pay action into
                    // the chat's extend menu through showPayMenuItem.
                    orderLayout.setAnimation(AnimationUtils.makeOutAnimation(activity, true));
                    showPayMenuItem();
                }

            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    // The pay button takes the same route as the menu entries: it fetches the
                    // visit, and the presenter's callbacks carry on to the pay screen.
                    orderPresenter.fetchVisit(consultChatModel.getVisit().getHuid());
                }

            }
        });
    }

    private void showPayMenuItem() {
        // Keyboard and extend container are hidden first so the menu is rebuilt while closed.
        // invalidate and requestLayout then force the new entry to be drawn.
        inputMenu.hideKeyboard();
        inputMenu.hideExtendMenuContainer();
        inputMenu.registerExtendMenuItem("去支付", R.drawable.wechat_confirm, 4, new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int i, View view) {
                if (!ClickUtils.isFastClick()) {
                    orderPresenter.fetchVisit(consultChatModel.getVisit().getHuid());
                }

            }
        });
        inputMenu.invalidate();
        inputMenu.requestLayout();
    }

    // Links the visit record to this chat
    private void saveChatHuid() {
        VisitModel visit = consultChatModel.getVisit();
        if (visit == null) return;
        // Writes the chat's huid into the visit and saves it by the visit's own huid, so an
        // existing row is updated rather than duplicated.
        visit.setChat_huid(consultChatModel.getHuid());
        com.prilerix.framework_common.db.DbHelper.syncSaveOrUpdateByHuid(visit, visit.getHuid());
    }

    @Override
    public void loadChatMessages(List<EMMessage> existMessages, String msgId, String beforeTime, int loadNum, boolean isRefresh) {
        // existMessages is not used here. Paging relies only on msgId, beforeTime and loadNum.
        ModelSubscriber subscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                Response<ChatMessagesModel> response = (Response<ChatMessagesModel>) o;
                handleResponse(response);
            }

            @Override
            public void onCompleted() {
                // The pull-to-refresh spinner stops whether or not the response carried messages.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            public void handleResponse(Response<ChatMessagesModel> response) {
                ChatMessagesModel model = response.body();
                // Hands the decoded body to the shared onMessagesLoaded along with isRefresh,
                // which decides how the caller treats the page.
                onMessagesLoaded(model, isRefresh);
            }

            @Override
            public void onModelReceived(final PostOkModel model) {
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
        // The request is keyed by chat huid, patient huid and guider huid. The page size is sent
        // as text, so 20 becomes "20".
        patientRecord.getGreenChatMessages(
                consultChatModel.getHuid(),
                msgId,
                beforeTime,
                null,
                consultChatModel.getPatient().getHuid(),
                consultChatModel.getGuider().getHuid(),
                loadNum + "",
                null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
        // The loading view is attached after subscribe returns, because the subscriber object is
        // the same one already passed to subscribe.
        subscriber.setLoadingView(this);
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initChatData() {
        // Chat type 6 is also the send mode used by the cancel-order sender below.
        chatType = 6;
        GuiderBean guider = consultChatModel.getGuider();
        this.title = guider.getName();
        Log.e("test", "current c" + guider.getHuid());
        this.avatarUrl = guider.getImage() + "";
        // selfHuid holds the guider's huid, not the patient's. It builds the avatar URL and is
        // passed as a sender id in every outgoing message.
        selfHuid = guider.getHuid();
        if (consultChatModel.getVisit() != null) {
            // chatKey is set only when a visit exists. Otherwise it keeps whatever value it
            // already had, and that value goes into every visitor message builder.
            this.chatKey = consultChatModel.getVisit().getHuid();
        }
    }

    @Override
    protected void setMessengerUserInfo(EaseUser easeUser, String username) {
        // The avatar URL is derived from selfHuid, while versionCode keeps the raw image value
        // from initChatData.
        String newUrl = ApiConstants.host("http://files.example/user/") + selfHuid + "/avatar.jpg";
        easeUser.versionCode = avatarUrl;
        easeUser.setAvatar(newUrl);
        easeUser.sex = consultChatModel.getGuider().getSex();
        // Every message from the other side shows the same fixed nickname instead of the guider's
        // name.
        easeUser.setNickname("在线客服");
        Log.e("test", "return Messenger name ==" + easeUser.getUsername());
        easeUser.token = EhcPatientApplication.getInstance().getCurrentUser().getAccessToken();
    }

    @Override
    protected void onPrepareChatMenu(Menu menu) {
        super.onPrepareChatMenu(menu);
        MenuItem cancelItem = menu.findItem(R.id.action_cancel_order);
        // The cancel-order item is hidden after the parent has prepared the menu, so the parent's
        // visibility decision is overridden for this chat.
        cancelItem.setVisible(false);
    }

    @Override
    protected void initProfileProvider() {
        reportToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_cancel_order:
                    // The negative button performs the cancellation and the positive button only
                    // dismisses the dialog, so the labels map opposite to the usual yes/no sides.
                    new AlertDialog.Builder(activity)
                            .setNegativeButton("取消订单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!ClickUtils.isFastClick()) {
                                        ExtBean ex = new ExtBean();
                                        ex.setChat_id(chatHuid);
                                        ex.setAct("recall");
                                        ex.setType("txt");

                                        PostActionBean bean = new PostActionBean();
                                        bean.setExt(ex);
                                        bean.setMsg(getString(R.string.recall_message));

                                        // Cancelling is sent as a "recall" action message on this
                                        // chat, not as a separate API call.
                                        ChatMessageSender sender = ChatMessageSender.createActionMessage(bean, selfHuid, "recall");
                                        GreenChattingActivity.this.showLoading();
                                        sender.setCallback(new ReportListener() {
                                            @Override
                                            public void onChatItem(ChatItemModel chatItem) {
                                                hideLoading();
                                                // On success, IntHolder(100) is broadcast before the
                                                // activity finishes, so listeners elsewhere learn
                                                // that the order was cancelled.
                                                EventBus.getDefault().post(new IntHolder(100));
                                                showMessage(getString(R.string.cancelOrder));
                                                finish();
                                            }

                                            @Override
                                            public void onResult(int code, String message) {
                                                hideLoading();
                                                // On failure the loading state is cleared and the
                                                // server's message is shown. The screen stays open.
                                                showMessage(message);
                                            }
                                        });
                                        sender.setSendMode(chatType);
                                        sender.send();
                                    }
                                }
                            })
                            .setTitle("您确定要取消订单吗?")
                            .setPositiveButton("暂不取消", null)
                            .show();
                    break;
                case R.id.action_evalute:
                    showMessage("暂未开通");
                    break;
            }
            // Returning false reports that the click was not consumed.
            return false;
        });
    }

    @Override
    public void sendImageByPath(String imgPath) {
        // Images, audio and text all go through sendBuiltMessage with visitor beans that carry
        // chatHuid, selfHuid and chatKey, so a missing chatKey affects every message type.
        sendBuiltMessage(ChatMessageSender.createImageMessage(
                ChatMessageSender.createVisitorImageBean(new File(imgPath), chatHuid, selfHuid, chatKey), imgPath, selfHuid));
    }

    @Override
    public void sendVoiceMessage(String audioPath, int audioLength) {
        sendBuiltMessage(ChatMessageSender.createFileMessage(
                ChatMessageSender.createVisitorAudioBean(audioPath, audioLength, chatHuid, selfHuid, chatKey), audioPath, selfHuid));
    }

    @Override
    public void sendTextMessage(String text) {
        sendBuiltMessage(ChatMessageSender.createVisitorTextMessage(text, selfHuid, chatHuid, chatKey));
    }

    @Override
    public void onConsultAgainClicked() {
    }

    @Override
    protected void onConsultModelReady(PatientsConsultChatModel model) {

    }

    @Override
    public void refreshChatData() {
        // Unlike the person chat, this refresh updates only consultChatModelBackup and leaves
        // consultChatModel as it was.
        ModelSubscriber<Response<PatientsConsultChatModel>> subscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                Response<PatientsConsultChatModel> response = (Response<PatientsConsultChatModel>) o;
                handleResponse(response);
            }

            @Override
            public void onCompleted() {

            }

            public void handleResponse(Response<PatientsConsultChatModel> response) {
                Log.e("EcgChattingActivity", "刷新状态了吗？");
                if (response.body() == null) return;
                consultChatModelBackup = response.body();
                // A failure while updating the time text is printed and swallowed, so
                // onConsultModelReady and refreshOptionsMenu still run.
                try {
                    updateTimeLeftText(response.body());
                } catch (Exception ex) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                }
                GreenChattingActivity.this.onConsultModelReady(consultChatModelBackup);
                GreenChattingActivity.this.refreshOptionsMenu();
            }
        };
        patientRecord.getGreenChat(consultChatModel.getHuid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    @Override
    public void hideTimeLeftBar() {
        // Fetches the remaining time, shows it formatted, and sends the raw float to timerHandler
        // as Message.obj, where the countdown continues from that value.
        patientRecord.getGreenChatTimeLeft(chatHuid, "timeleft")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        Response<ConsultsTimeLeftModel> response = (Response<ConsultsTimeLeftModel>) o;
                        handleResponse(response);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleResponse(Response<ConsultsTimeLeftModel> response) {
                        Log.e("test", "timeleft:" + response.code() + response.message());
                        // An empty body stops here, so neither the text nor the timer changes.
                        if (response.body() == null) return;
                        Log.e("test", "timeleft:" + response.body().timeleft);
                        float timeLeft = response.body().timeleft;
                        showTimeLeftText(formatTimeLeft(timeLeft));
                        Message msg = Message.obtain();
                        msg.obj = timeLeft;
                        timerHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void showVisit(VisitModel model) {
        // ReportType.GREEN is a shared enum constant, so the visit's type, cost and huid stay
        // there for any later reader, including the pay screen opened from showCoupons.
        ReportType.GREEN.setAction(model.getVisit_type());
        ReportType.GREEN.setPriceText(model.getCost());
        ReportType.GREEN.setUnit(model.getHuid());
    }

    /**
     * Holds the most recent coupons result. A null result still opens payment, just without a
     * coupon wrapper.
     */
    private CouponsBean coupons;

    @Override
    public void showCoupons(CouponsBean bean) {
        coupons = bean;
        if (coupons != null) {
            PayGreenActivity.startPay(this, ReportType.GREEN, new CouponWrapper(coupons));
        } else {
            PayGreenActivity.startPay(this, ReportType.GREEN);
        }
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Subscribe
    public void onEvent(OnRefresnGreenOrderStatus message) {
        // Only the exact status "CONFIRM" offers payment. Any other value, null included, removes
        // the pay entry.
        if (TextUtils.equals(message.getStatus(), "CONFIRM")) {
            showPayMenuItem();
        } else {
            removePayMenuItem();
        }
    }

    private void removePayMenuItem() {
        inputMenu.hideKeyboard();
        inputMenu.hideExtendMenuContainer();
        // Removes id 4, which clears the entry whichever of the two pay labels was registered
        // last.
        inputMenu.unRisterExtendMenuItem(4);
        inputMenu.invalidate();
        inputMenu.requestLayout();
    }

    @Subscribe
    public void onEvent(OnPayFinishEvent event) {
        // After payment the pay entry is removed at once, and the visit is reloaded to pick up its
        // new state.
        removePayMenuItem();
        orderPresenter.loadVisit(consultChatModel.getVisit().getHuid(), true);
    }


    @Override
    public void refreshChatState(PatientsConsultChatModel model) {
        // Waits briefly in the background, then updates the input area on the UI thread
        new Thread(() -> {
            // Sleeps 500 ms on a plain background thread so the UI thread is never blocked, then
            // hops back to it to change views.
            SystemClock.sleep(500);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PatientsConsultChatModelManage cm = new PatientsConsultChatModelManage(model);
                    // The input area stays visible when the chat has started, is at the paid step
                    // or has the CREATED status. Any other state hides it.
                    if (cm.isChatStarted() || cm.isOnPaidStep() || cm.getStatusEnum() == ChatStatusEnum.CREATED) {
                        updateInputVisibility(View.VISIBLE);
                    } else {
                        updateInputVisibility(View.GONE);
                    }
                    bindTimeLeftView(model);
                    refreshOptionsMenu();
                }
            });
        }).start();
    }
}
