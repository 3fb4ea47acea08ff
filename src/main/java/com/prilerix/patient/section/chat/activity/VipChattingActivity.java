/*
 * VIP chat screen: it fills the ChattingActivity hooks with the VIP (patientRecord video-chat)
 * calls and the doctor's details. initToolbar loads the doctor's service list, picks the VIP chat
 * service and sets the price, then fetches coupons and hands over to the payment screen.
 * setupInputMenuListener stores chatType, title, avatarUrl and the doctor's huid in selfHuid, and
 * setMessengerUserInfo and the recall message read those fields afterwards. Server calls run on
 * the io scheduler and report to base-class handlers on the main thread. The toolbar menu offers
 * order cancellation through a recall action message.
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

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class VipChattingActivity extends ChattingActivity {

    @Override
    protected void initToolbar() {
        // consultChatModelBackup and its doctor must already be loaded, because the doctor's huid
        // keys the service and coupon lookups.
        checkVipPayment(consultChatModelBackup.getDoctor().getHuid());
    }


    /**
     * The chain switches threads several times. The service list is loaded on io and reduced by
     * sortChatItems. setServicePrice runs on the main thread, the pay function for "vchat" runs
     * back on io, and the coupon response arrives on the main thread.
     */
    private void checkVipPayment(final String huid) {
        new ServiceListLoader(huid).loadServices()
                .map(this::sortChatItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((rx.functions.Action1<ServiceModelWrapper>) this::setServicePrice)
                .observeOn(Schedulers.io())
                .flatMap(buildPayFunction("vchat", huid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<CouponsBean>>(activity, true, true) {
                    @Override
                    public void onNext(Response<CouponsBean> couponsBeanResponse) {
                        // ReportType.VIPCHAT is an enum constant, so the unit and price text set
                        // here are shared by every later reader of VIPCHAT, not just the payment
                        // screen started below.
                        ReportType.VIPCHAT.setUnit(huid);
                        // priceText is read as it stands after setServicePrice ran earlier in this
                        // chain.
                        ReportType.VIPCHAT.setPriceText(priceText);
                        PayChatActivity.start(activity, ReportType.VIPCHAT, new CouponWrapper(couponsBeanResponse.body()));
                        // The chat screen closes once the payment screen starts, so the user goes
                        // back to the screen before the chat, not to the chat.
                        finish();
                    }

                });
    }

    @NonNull
    public ServiceModelWrapper sortChatItems(List<ServiceModel> serviceModels) {
        ServiceModelWrapper wrapper = new ServiceModelWrapper();
        // A null or empty list gives an empty wrapper, with no chat model set.
        if (serviceModels == null || serviceModels.isEmpty()) {
            return wrapper;
        }
        for (ServiceModel model : serviceModels) {
            if (model.getService() == 9 || TextUtils.equals(model.getService_type(), "VCHAT")) {
                // No break is taken, so with several matches the last one wins; with services
                // [A(9), B("VCHAT")] the wrapper ends up holding B.
                wrapper.setChatModel(model);
            }
        }
        return wrapper;
    }

    @Override
    protected void onConsultModelReady(PatientsConsultChatModel consultChatModelBackup) {

    }

    @Override
    protected void setupInputMenuListener() {
        // chatType is later given to ChatMessageSender.setSendMode for the recall action message.
        chatType = 4;
        DoctorBean doctor = consultChatModel.getDoctor();
        title = doctor.getName();
        Log.e("test", "current c" + doctor.getHuid());
        // Concatenating with an empty string makes a missing image the text "null";
        // setMessengerUserInfo copies this value into versionCode.
        avatarUrl = "" + doctor.getImage();
        // selfHuid is the doctor's huid here; it is both the sender id of the recall action and
        // the id in the avatar path.
        selfHuid = doctor.getHuid();
    }

    @Override
    protected void setMessengerUserInfo(EaseUser user, String docHuid) {
        // The docHuid argument is not used; the avatar path is built from selfHuid as given, with
        // no upper-casing, so setupInputMenuListener must run first.
        String avatarUrlNew = ApiConstants.host("http://files.example/user/") + selfHuid + "/avatar.jpg";
        user.versionCode = avatarUrl;
        user.setAvatar(avatarUrlNew);
        user.sex = consultChatModel.getDoctor().getSex();
        user.setNickname(consultChatModel.getDoctor().getName());
        Log.e("test", "return Messenger name ==" + user.getUsername());
        // Each user record carries the signed-in user's access token, read from the application at
        // the time of the call.
        user.token = EhcPatientApplication.getInstance().getCurrentUser().getAccessToken();
    }

    @Override
    protected void initProfileProvider() {
        // Returning false means the click is never reported as consumed, whichever item was
        // chosen.
        reportToolbar.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_cancel_order:
                    // In the confirmation dialog the negative button performs the cancel and the
                    // positive button only closes the dialog.
                    new AlertDialog.Builder(activity).setNegativeButton("取消订单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // ClickUtils.isFastClick drops a tap that comes too soon after the
                            // last one, so a double tap cannot send two recall messages.
                            if (ClickUtils.isFastClick() == false) {
                                // The recall action carries consultHuid as chat id, act "recall"
                                // and type "txt", with the recall text from the string resources.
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
                                        // A successful recall posts an IntHolder holding 100 on
                                        // the default EventBus before the screen closes.
                                        EventBus.getDefault().post(new IntHolder(100));
                                        showMessage(getString(R.string.cancelOrder));
                                        finish();
                                    }

                                    @Override
                                    public void onResult(int resultCode, String msg) {
                                        // A failed recall only hides the spinner and shows the
                                        // returned message; the screen stays open.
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
                    // Evaluation is not offered for VIP chats; every tap shows a "not yet
                    // available" note.
                    showMessage("暂未开通");

                    break;
            }

            return false;
        });
    }

    @Override
    public void onConsultAgainClicked() {
        // Reloads the doctor before opening the detail page, and only an "AUTHED" auth state leads
        // there.
        new DoctorLoader(consultChatModel.getDoctor().getHuid()).load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<DoctorBean>(activity, false, true) {
                    @Override
                    public void onNext(DoctorBean doctorBean) {
                        if (doctorBean != null && TextUtils.equals(doctorBean.getAuth_state(), "AUTHED")) {
                            DoctorDetailNewActivity.start(activity, consultChatModel.getDoctor().getHuid());
                        } else {
                            // A null doctor and any other auth state both give the "not yet
                            // certified" message.
                            showMessage("该医生暂未通过认证！");
                        }
                    }
                });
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
        // Unlike hideTimeLeftBar, which uses consultHuid, this lookup is keyed by the current
        // consultChatModel's huid, so that model must be non-null.
        patientRecord.getVideoChat(consultChatModel.getHuid())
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
        // Fetches the remaining consult time and starts the countdown; failures go to
        // ModelSubscriber's own error handling.
        patientRecord.getVideoChatTimeLeft(consultHuid, "timeleft").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ModelSubscriber<Response<ConsultsTimeLeftModel>>() {
            @Override
            public void onNext(Response<ConsultsTimeLeftModel> teamConsultsTimeLeftModelResponse) {
                Log.e("test", "timeleft:" + teamConsultsTimeLeftModelResponse.code() + teamConsultsTimeLeftModelResponse.message());
                // A null body, for example from an error response, returns before anything is
                // shown or scheduled.
                if (teamConsultsTimeLeftModelResponse.body() == null) return;
                Log.e("test", "timeleft:" + teamConsultsTimeLeftModelResponse.body().timeleft);
                float timeleft = teamConsultsTimeLeftModelResponse.body().timeleft;
                showTimeLeftText(formatTimeLeft(timeleft));
                // The float time left is boxed into Message.obj for timerHandler, which runs the
                // countdown from that value.
                Message message = Message.obtain();
                message.obj = timeleft;
                timerHandler.sendMessage(message);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void loadMessagesFromServer(List<EMMessage> mMessages, String currentUserHuid, String chatUserHuid, final int pageSize, final boolean refresh) {

        // One subscriber handles three outcomes: a page goes to onMessagesLoaded, completion stops
        // the refresh spinner, and a PostOkModel reply falls back to local history.
        ModelSubscriber<Response<ChatMessagesModel>> loader = new ModelSubscriber<Response<ChatMessagesModel>>() {
            @Override
            public void onNext(Response<ChatMessagesModel> chatMesssagesModelResponse) {
                ChatMessagesModel body = chatMesssagesModelResponse.body();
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
                // thread instead of running on the delivering thread.
                runOnUiThread(() -> {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Clearing noMoreMessages before loadLocalMessages(false) lets paging continue
                    // from the local store.
                    noMoreMessages = false;
                    loadLocalMessages(false);
                });
            }
        };
        // pageSize is sent as a string, while the team screen sends its start value as an int; the
        // patient's and the doctor's huids fill the two id slots, and the two nulls are passed
        // straight to the API.
        patientRecord.getVideoChatMessages(consultChatModel.getHuid(), currentUserHuid, chatUserHuid, null, consultChatModel.getPatient().getHuid(), consultChatModel.getDoctor().getHuid(), pageSize + "", null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(loader);
        // The loading view is attached after subscribe, so the subscriber already exists when the
        // request starts.
        loader.setLoadingView(this);
    }

}
