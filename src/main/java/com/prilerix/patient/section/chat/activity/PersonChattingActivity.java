/*
 * Runs a one-to-one chat with a doctor, identified by the doctor's huid and sent with chat type 1.
 * Opening the toolbar step starts a payment chain. It loads the doctor's services, picks the chat
 * service, sets its price, fetches coupons, then opens PayChatActivity and closes this screen.
 * refreshChatData replaces both the live and the backup consult model and re-applies chat state.
 * The cancel dialog sends a "recall" action message, and "consult again" opens the doctor's detail
 * page only for an authenticated doctor.
 */
package com.prilerix.patient.section.chat.activity;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.DialogInterface;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.chat.ExtBean;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.ServiceModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ServiceModelWrapper;
import com.prilerix.framework_model.patient.bean.enity.ChatMessagesModel;
import com.prilerix.framework_model.patient.bean.enity.ConsultsTimeLeftModel;
import com.prilerix.framework_model.patient.callback.ReportListener;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.core.support.ServiceListLoader;
import com.prilerix.patient.section.doctor.DoctorLoader;
import com.prilerix.patient.section.doctor.activity.DoctorDetailNewActivity;
import com.prilerix.patient.section.pay_override.PayChatActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PersonChattingActivity extends ChattingActivity {

    @Override
    public void loadChatMessages(List<EMMessage> existMessages, String msgId, String beforeTime, int loadNum, boolean isRefresh) {
        // Messages are keyed by chat, patient and doctor huid. loadNum is passed as an int here,
        // unlike the green chat, which sends it as text.
        patientRecord.getChatMessages(
                consultChatModel.getHuid(),
                msgId,
                beforeTime,
                null,
                consultChatModel.getPatient().getHuid(),
                consultChatModel.getDoctor().getHuid(),
                loadNum,
                null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ModelSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        Response<ChatMessagesModel> response = (Response<ChatMessagesModel>) o;
                        handleResponse(response);
                    }

                    @Override
                    public void onCompleted() {
                        // Stops the pull-to-refresh spinner on completion, whatever the response
                        // held.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    public void handleResponse(Response<ChatMessagesModel> response) {
                        ChatMessagesModel model = response.body();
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
                });

    }

    @Override
    protected void initToolbar() {
        // Reads the doctor from consultChatModelBackup, so that field must already hold a model
        // with a doctor when the toolbar is initialised.
        startChatPayment(consultChatModelBackup.getDoctor().getHuid());
    }

    private void startChatPayment(String huid) {
        ServiceListLoader loader = new ServiceListLoader(huid);
        // subscribeOn puts the service load and sortChatItems on io. setServicePrice runs on the
        // main thread, the coupon request from buildPayFunction goes back to io, and the result is
        // delivered on the main thread.
        loader.loadServices()
                .map(this::sortChatItems)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((rx.functions.Action1<ServiceModelWrapper>) this::setServicePrice)
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(buildPayFunction("chat", huid))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, true, true) {
                    @Override
                    public void onNext(Object o) {
                        Response<CouponsBean> response = (Response<CouponsBean>) o;
                        handleResponse(response);
                    }

                    public void handleResponse(Response<CouponsBean> response) {
                        // Unit and price are written into the shared ReportType.CHAT just before
                        // the pay screen is started. priceText is read from the activity at this
                        // point, after the doOnNext step has run.
                        ReportType.CHAT.setUnit(huid);
                        ReportType.CHAT.setPriceText(priceText);
                        PayChatActivity.startPay(PersonChattingActivity.this.activity, ReportType.CHAT, new CouponWrapper(response.body()));
                        // The chat screen closes once the pay screen is launched, so payment
                        // replaces the chat.
                        finish();
                    }

                });
    }

    @NonNull
    public ServiceModelWrapper sortChatItems(List<ServiceModel> models) {
        // A null or empty list returns an empty wrapper with no chat model, so callers get a
        // wrapper rather than null.
        ServiceModelWrapper wrapper = new ServiceModelWrapper();
        if (models == null || models.isEmpty()) {
            return wrapper;
        }
        for (ServiceModel model : models) {
            // A service counts as chat when its service code is 1 or its type is "CHAT". Each
            // match overwrites the previous one, so the last match wins. For example, with
            // [A(service 1), B(type CHAT)], B is kept.
            if (model.getService() == 1 || TextUtils.equals(model.getService_type(), "CHAT")) {
                wrapper.setChatModel(model);
            }
        }
        return wrapper;
    }

    @Override
    protected void initChatData() {
        // Chat type 1 is reused as the send mode of the cancel-order sender.
        this.chatType = 1;
        DoctorBean doctor = consultChatModel.getDoctor();
        this.title = doctor.getName();
        Log.e("test", "current c" + doctor.getHuid());
        this.avatarUrl = doctor.getImage() + "";
        // selfHuid holds the doctor's huid. It builds the avatar URL and is the sender id in
        // outgoing messages. chatKey is not set here.
        selfHuid = doctor.getHuid();
    }

    @Override
    protected void setMessengerUserInfo(EaseUser easeUser, String username) {
        // The avatar URL is built from selfHuid, while versionCode keeps the doctor's raw image
        // value.
        String newUrl = ApiConstants.host("http://files.example/user/") + selfHuid + "/avatar.jpg";
        easeUser.versionCode = avatarUrl;
        easeUser.setAvatar(newUrl);
        easeUser.sex = consultChatModel.getDoctor().getSex();
        // Unlike the green chat, the nickname shown is the doctor's real name.
        easeUser.setNickname(consultChatModel.getDoctor().getName());
        Log.e("test", "return Messenger name ==" + easeUser.getUsername());
        easeUser.token = EhcPatientApplication.getInstance().getCurrentUser().getAccessToken();
    }

    @Override
    protected void initProfileProvider() {
        reportToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_cancel_order:
                    // Cancelling goes through a confirmation dialog. Evaluation only shows a fixed
                    // message.
                    showCancelDialog();
                    break;
                case R.id.action_evalute:
                    showMessage("暂未开通");
                    break;
            }
            // Returning false leaves the click unconsumed.
            return false;
        });
    }

    private void showCancelDialog() {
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

                            // The cancellation is a "recall" action message carrying chatHuid in
                            // its ext.
                            ChatMessageSender sender = ChatMessageSender.createActionMessage(bean, selfHuid, "recall");
                            PersonChattingActivity.this.showLoading();
                            sender.setCallback(new ReportListener() {
                                @Override
                                public void onChatItem(ChatItemModel chatItem) {
                                    hideLoading();
                                    // On success, IntHolder(100) is broadcast and the activity
                                    // finishes. On failure only the server message is shown and
                                    // the screen stays open.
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
                    }
                })
                .setTitle("您确定要取消订单吗?")
                .setPositiveButton("暂不取消", null)
                .show();
    }

    @Override
    public void onConsultAgainClicked() {
        new DoctorLoader(consultChatModel.getDoctor().getHuid())
                .load()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, false, true) {
                    @Override
                    public void onNext(Object o) {
                        DoctorBean bean = (DoctorBean) o;
                        handleDoctor(bean);
                    }

                    public void handleDoctor(DoctorBean bean) {
                        // Nothing happens when the doctor cannot be loaded or the auth state is
                        // not exactly "AUTHED".
                        if (bean == null) return;
                        if (!TextUtils.equals(bean.getAuth_state(), "AUTHED")) return;
                        // Opens the detail page using the consult model's doctor huid, not the
                        // huid from the loaded bean.
                        DoctorDetailNewActivity.start(PersonChattingActivity.this.activity,
                                PersonChattingActivity.this.consultChatModel.getDoctor().getHuid());
                    }
                });
    }

    @Override
    protected void onConsultModelReady(PatientsConsultChatModel model) {
        consultChatModel.getHuid();
    }

    @Override
    public void refreshChatData() {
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
                // An empty body leaves both models untouched and skips the rest of the refresh.
                if (response.body() == null) return;
                consultChatModelBackup = response.body();
                // Unlike the green chat, the live consultChatModel is also replaced, so later
                // reads such as the doctor huid use the refreshed data.
                PersonChattingActivity.this.consultChatModel = response.body();
                try {
                    // Errors from refreshChatState are printed and swallowed, so
                    // onConsultModelReady and the options menu refresh still run.
                    PersonChattingActivity.this.refreshChatState(response.body());
                } catch (Exception ex) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                }
                PersonChattingActivity.this.onConsultModelReady(consultChatModelBackup);
                PersonChattingActivity.this.refreshOptionsMenu();
            }
        };
        patientRecord.getConsultChat(consultChatModel.getHuid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The loading view is attached after subscribe, using the same subscriber object that was
        // already subscribed.
        subscriber.setLoadingView(this);
    }

    @Override
    public void hideTimeLeftBar() {
        // The try only covers building and subscribing the request. Exceptions thrown there are
        // printed instead of crashing the screen.
        try {
            patientRecord.getConsultTimeLeft(chatHuid, "timeleft")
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
                            // An empty body stops here, so neither the text nor the countdown
                            // changes.
                            if (response.body() == null) return;
                            Log.e("test", "timeleft:" + response.body().timeleft);
                            float timeLeft = response.body().timeleft;
                            showTimeLeftText(formatTimeLeft(timeLeft));
                            Message msg = Message.obtain();
                            msg.obj = timeLeft;
                            // The raw remaining time goes to timerHandler as Message.obj so the
                            // countdown continues from the server value.
                            timerHandler.sendMessage(msg);
                        }
                    });
        } catch (Exception ex) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
        }
    }
}
