/*
 * Turns the extras of a tapped push notification into a screen launch from the given activity.
 * dispatchWithCheck switches on the type string and reads info, code and item to pick a target. It
 * either starts an activity at once, or first runs a request through patientApi, DoctorLoader,
 * FamilyRepository or RentPresenter and starts the screen from that subscriber or callback. Every
 * type except CARE has updateState(false) called on the model before routing. CARE is gated by the
 * unread flag of a stored message unless the caller passes check as true. The private open helpers
 * each pair one request with one target screen, and dispatchSystemCode routes the CARE codes.
 */
package com.prilerix.patient.core.push;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.bean.equipment.EquipmentModle;
import com.prilerix.framework_common.bean.patient.family.CareItemBean;
import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.zxing.QrCodeHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.message.MessageNavigator;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.activity.EcgChattingActivity;
import com.prilerix.patient.section.chat.activity.GreenChattingActivity;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;
import com.prilerix.patient.section.chat.activity.RegularChattingActivity;
import com.prilerix.patient.section.chat.activity.TeamChattingActivity;
import com.prilerix.patient.section.chat.activity.VipChattingActivity;
import com.prilerix.patient.section.coupons.CardDetailActivity;
import com.prilerix.patient.section.coupons.CardListActivity;
import com.prilerix.patient.section.doctor.DoctorLoader;
import com.prilerix.patient.section.doctor.activity.DoctorDetailNewActivity;
import com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity;
import com.prilerix.patient.section.enmergency.CallDetailActivity;
import com.prilerix.patient.section.equipment.activity.AddEquipmentActivity;
import com.prilerix.patient.section.equipment.activity.EquipPaySuccessActivity;
import com.prilerix.patient.section.equipment.activity.EquipmentNewActivity;
import com.prilerix.patient.section.family.activity.FamilyDialogActivity;
import com.prilerix.patient.section.family.activity.FamilyHistoryActivity;
import com.prilerix.patient.section.family.member.FamilyRepository;
import com.prilerix.patient.section.greendao.OrderDetailActivity;
import com.prilerix.patient.section.navigation.MainTabController;
import com.prilerix.patient.section.rent.RentPresenter;
import com.prilerix.patient.section.shop.ShopOrderDetailActivity;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc   : 推送点击后的页面跳转;
 */

public class PushDispatcher {

    /**
     * Passes check as false, so CARE pushes from this entry always go through the stored-message
     * unread lookup first.
     */
    public static void dispatch(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity, PatientApi patientApi) {
        dispatchWithCheck(pushExtrasModel, activity, patientApi, false);
    }

    /**
     * Returns without doing anything for a null model, an empty type, or a type that no case
     * matches. With check true, a CARE push skips the database lookup and goes straight to
     * dispatchSystemCode.
     */
    public static void dispatchWithCheck(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity, PatientApi patientApi, boolean check) {
        if (pushExtrasModel == null) return;
        if (TextUtils.isEmpty(pushExtrasModel.getType())) return;

        // One Intent serves the GREEN, ICE, SHOP and ECG branches. It is final so the GREEN
        // subscriber can capture it and fill it in later, after its request emits.
        final Intent mIntent = new Intent();
        // This runs before the switch for every non-CARE type, including unmatched types and CHAT
        // pushes with an empty item, so the model's state is updated even when no screen opens.
        if (!TextUtils.equals(pushExtrasModel.getType(), "CARE")) {
            pushExtrasModel.updateState(false);
        }
        switch (pushExtrasModel.getType()) {
            case "GREEN":
                // Captured by the subscriber so the order detail screen receives the same huid
                // that was sent to getVisit.
                String visitHuid = pushExtrasModel.getItem();
                // Navigation waits for getVisit to emit a value; onCompleted is left empty so
                // completion itself does nothing.
                ModelSubscriber modelSubscriber = new ModelSubscriber() {
                    @Override
                    public void onNext(Object mObject) {
                        handleVisit((Response<VisitModel>) mObject);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    /**
                     * 跳转页面做一个统一的处理
                     * @param response
                     */
                    public void handleVisit(Response<VisitModel> response) {
                        // The huid extra comes from the push item, not from the response body, and
                        // the target is the order detail screen.
                        mIntent.putExtra("huid", visitHuid);
                        mIntent.setClass(activity, OrderDetailActivity.class);
                        activity.startActivity(mIntent);
                    }
                };
                // The request is subscribed on the IO scheduler and observed on the main thread,
                // so onNext, which starts an activity, runs on the UI thread.
                patientApi.getVisit(visitHuid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(modelSubscriber);
                // Hands the activity to the subscriber as its loading view; GREEN and TRADE 602 do
                // this, while the open helpers below do not.
                modelSubscriber.setLoadingView(activity);
                break;

            // info selects the chat kind, and each kind needs a non-empty item, which is the id
            // passed to that kind's chat request. An info that matches no branch, or a matching
            // info with an empty item, opens nothing.
            case "CHAT":
                //多人对话的推送
                if (TextUtils.equals(pushExtrasModel.getInfo(), "team")) {
                    if (!TextUtils.isEmpty(pushExtrasModel.getItem())) {
                        openTeamChat(pushExtrasModel, activity);
                    }
                }
                //VIP对话的推送
                else if (TextUtils.equals(pushExtrasModel.getInfo(), "vip")) {
                    if (!TextUtils.isEmpty(pushExtrasModel.getItem())) {
                        openVipChat(pushExtrasModel, activity);
                    }
                }
                //远程诊断的推送
                else if (TextUtils.equals(pushExtrasModel.getInfo(), "reg")) {
                    if (!TextUtils.isEmpty(pushExtrasModel.getItem())) {
                        openRegularChat(pushExtrasModel, activity);
                    }
                }
                //私人医生的对话推送
                else if (TextUtils.equals(pushExtrasModel.getInfo(), "chat")) {
                    if (!TextUtils.isEmpty(pushExtrasModel.getItem())) {
                        openPersonChat(pushExtrasModel, activity);
                    }
                }
                //正常心电图
                else if (TextUtils.equals(pushExtrasModel.getInfo(), "")) {
                    if (!TextUtils.isEmpty(pushExtrasModel.getItem())) {
                        openEcgChat(pushExtrasModel, activity);
                    }
                }
                //绿色通道
                else if (TextUtils.equals(pushExtrasModel.getInfo(), "visit")){
                    if (!TextUtils.isEmpty(pushExtrasModel.getItem())){
                        openGreenChat(pushExtrasModel,activity);
                    }
                }
                break;
            // ICE does not check item, so an empty or null item is passed through as the huid
            // extra of the call detail screen.
            case "ICE":
                mIntent.setClass(activity, CallDetailActivity.class);
                mIntent.putExtra("huid", pushExtrasModel.getItem());
                activity.startActivity(mIntent);
                break;
            case "SHOP":
                // A non-empty item is treated as a deal id and looked up through getShopDeal; with
                // no item the card list opens instead, reusing the shared intent.
                if (!TextUtils.isEmpty(pushExtrasModel.getItem())) {
                    openShopOrder(pushExtrasModel.getItem(), activity);
                } else {
                    mIntent.setClass(activity, CardListActivity.class);
                    activity.startActivity(mIntent);
                }
                break;

            case "TRADE":
                // Only codes 601 and 602 act; any other TRADE code falls through to break and
                // opens nothing.
                if (pushExtrasModel.getCode() == 601) {
                    CardListActivity.start(activity);
                } else if (pushExtrasModel.getCode() == 602) {
                    // With no doctor id, the message screen opens with an empty argument and the
                    // method returns at once instead of reaching break.
                    if (TextUtils.isEmpty(pushExtrasModel.getItem())) {
                        MessageNavigator.open(activity, "");
                        return;
                    }
                    // Runs on the same threading as the GREEN branch; the doctor screen opens only
                    // after the loader emits.
                    ModelSubscriber mModelSubscriber = new ModelSubscriber() {
                        @Override
                        public void onNext(Object mObject) {
                            handleDoctor((DoctorBean) mObject);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        /**
                         * 跳转页面做一个统一的处理
                         * @param bean
                         */
                        public void handleDoctor(DoctorBean bean) {
                            // The detail screen is keyed by the push item, the same id given to
                            // DoctorLoader.
                            DoctorDetailNewActivity.start(activity, pushExtrasModel.getItem());
                        }
                    };
                    new DoctorLoader(pushExtrasModel.getItem()).load()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mModelSubscriber);
                    mModelSubscriber.setLoadingView(activity);
                }

                break;
            case "SYSTEM":
                // Only codes 106 and 107 start the equipment flow; other SYSTEM codes do nothing.
                if (pushExtrasModel.getCode() == 106 || pushExtrasModel.getCode() == 107) {
                    openEquipment(activity);
                }
                break;
            case "CARE":
                // CARE is the one type whose state is not updated above, which leaves the stored
                // message's unread flag to decide the route here.
                if (check) {
                    dispatchSystemCode(pushExtrasModel, activity);
                } else {
                    //按照已读和未读进行拦截
                    PushMessageModel pushMessageModel = DbHelper.queryFirstByField(PushMessageModel.class, PushMessageModel.getTimeKey(), pushExtrasModel.getInfo());
                    if (pushMessageModel != null) {
                        Log.e("pushMessageTest", "PushHandler = " + pushMessageModel.getCreate_time() + " show=" + pushMessageModel.displayUnReadIcon + pushMessageModel.getId());
                    }
                    // An unread stored message sends the whole model to FamilyDialogActivity under
                    // "push". A read message, or no matching row at all, routes by code directly.
                    if (pushMessageModel != null && pushMessageModel.displayUnReadIcon) {
                        Intent intent = new Intent(activity, FamilyDialogActivity.class);
                        intent.putExtra("push", pushExtrasModel);
                        activity.startActivity(intent);
                    } else {
                        dispatchSystemCode(pushExtrasModel, activity);
                    }
                }
                break;
            // ECG opens the ECG view marked isRead true, and only when item is non-empty.
            case "ECG":
                String huid = pushExtrasModel.getItem();
                if (!TextUtils.isEmpty(huid)) {
                    mIntent.putExtra("isRead", true);
                    mIntent.putExtra("huid", huid);
                    mIntent.setClass(activity, ShowEcgNewActivity.class);
                    activity.startActivity(mIntent);
                }
                break;
        }
    }

    /**
     * Routes CARE codes 901, 903 and 904; any other code does nothing, even after the unread check
     * has passed.
     */
    private static void dispatchSystemCode(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity) {
        switch (pushExtrasModel.getCode()) {
            case 901:
                openCareEcg(pushExtrasModel, activity);
                break;
            case 904:
                FamilyHistoryActivity.start(activity);
                break;
            case 903:
                // Code 903 brings MainActivity forward on the home tab.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("item", MainTabController.TAB_HOME);
                activity.startActivity(intent);
                // startActivity does not wait for the activity to start, so loadMore acts on
                // whatever instance getMainActivity holds at this moment.
                EhcPatientApplication.getInstance().getMainActivity().loadMore();
                break;
        }
    }

    /**
     * Fetches the care item by the push item and opens the ECG view for its ecg_huid. Only
     * onSuccess is overridden, so any other outcome uses EmptyCallback's own behaviour.
     */
    private static void openCareEcg(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity) {
        FamilyRepository repository = new FamilyRepository(activity);
        repository.fetchCareItemDetail(pushExtrasModel.getItem(), new EmptyCallback<CareItemBean>() {
            @Override
            public void onSuccess(CareItemBean careItem) {
                ShowEcgNewActivity.start(activity, careItem.getEcg_huid());
            }
        });
    }

    /**
     * The three callbacks cover a loaded equipment record, a rent status, and the not-rented case.
     * Each starts its screen, then finishes the current activity if it is one of the three
     * equipment screens, so that screen is replaced rather than left underneath.
     */
    private static void openEquipment(EhcapBaseActivity activity) {
        new RentPresenter(activity).enable().checkRentStatus(new RentPresenter.RentStatusCallback() {
            @Override
            public void onEquipmentLoaded(EquipmentModle equipmentModle) {
                Intent intent = new Intent(activity, EquipmentNewActivity.class);
                // The equipment screen is keyed by serial number and receives the record's update
                // time as "date".
                intent.putExtra("SERIALNO", equipmentModle.getSerialno());
                intent.putExtra("date", equipmentModle.getUpdate_time());
                activity.startActivity(intent);
                if (activity instanceof EquipmentNewActivity || activity instanceof EquipPaySuccessActivity
                        || activity instanceof AddEquipmentActivity) {
                    activity.finish();
                }
            }

            @Override
            public void onRentStatus(RentStatusBean bean) {
                // Builds the QR payload from an empty first argument, the user's huid and the
                // lease order's huid, then passes it to the payment success screen.
                String item = QrCodeHelper.build("", bean.getUser().getHuid(),
                        bean.getHardware_lease().getOrder().getHuid());
                EquipPaySuccessActivity.start(activity, item);
                if (activity instanceof EquipmentNewActivity || activity instanceof EquipPaySuccessActivity
                        || activity instanceof AddEquipmentActivity) {
                    activity.finish();
                }
            }

            @Override
            public void onNotRented() {
                // With nothing rented, the add-equipment screen opens.
                activity.startActivity(new Intent(activity, AddEquipmentActivity.class));
                if (activity instanceof EquipmentNewActivity || activity instanceof EquipPaySuccessActivity
                        || activity instanceof AddEquipmentActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * item is the deal id for getShopDeal. Unlike the GREEN branch, this subscriber gets the
     * activity through its constructor rather than through setLoadingView.
     */
    private static void openShopOrder(String item, EhcapBaseActivity activity) {
        ModelSubscriber mModelSubscriber = new ModelSubscriber(activity, true, true) {
            @Override
            public void onNext(Object mObject) {
                handleOrder((Response<ShopOrderBean>) mObject);
            }

            public void handleOrder(Response<ShopOrderBean> response) {
                // Nothing opens when the body is null, including when Retrofit reports an
                // unsuccessful status.
                if (response.body() == null) {
                    return;
                }
                // Read before the coupon check, so activity.user and its bean must already be set
                // whenever a body arrives.
                String uId = activity.user.getBean().getHuid();
                // A deal without a coupon opens nothing, even if it carries an order.
                if (response.body().getCoupon() == null) {
                    return;
                }
                //初始化判断是，是否是自己的卡券，是的话，跳转到卡券详情，否，跳转到订单详情
                if (TextUtils.equals(uId, response.body().getCoupon().getUser_huid())) {
                    CardDetailActivity.start(activity, response.body().getCoupon());
                } else {
                    if (response.body().getOrder() != null) {
                        ShopOrderDetailActivity.start(activity, response.body().getOrder().getHuid());
                    }
                }
            }
        };
        // Uses the activity's own patientApi rather than a caller-supplied one, as do all the chat
        // helpers below.
        activity.patientApi.getShopDeal(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mModelSubscriber);
    }

    /**
     * Each chat helper follows this pattern: item is the id for one chat request, and the response
     * body is put unchanged under "trans" for the matching chatting screen. The green channel chat
     * comes from getGreenChat.
     */
    private static void openGreenChat(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity) {
        ModelSubscriber modelSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object mObject) {
                handleChat((Response<PatientsConsultChatModel>) mObject);
            }

            @Override
            public void onCompleted() {

            }

            public void handleChat(Response<PatientsConsultChatModel> response) {
                Intent intent = new Intent(activity, GreenChattingActivity.class);
                // body() is null when Retrofit reports an unsuccessful status, and the extra then
                // carries null.
                intent.putExtra("trans", response.body());
                activity.startActivity(intent);
            }
        };
        activity.patientApi.getGreenChat(pushExtrasModel.getItem())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modelSubscriber);
    }

    /**
     * ECG chats, reached by an empty info, come from getEcgChat.
     */
    private static void openEcgChat(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity) {
        ModelSubscriber modelSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object mObject) {
                handleChat((Response<PatientsConsultChatModel>) mObject);
            }

            @Override
            public void onCompleted() {

            }

            public void handleChat(Response<PatientsConsultChatModel> response) {
                Intent intent = new Intent(activity, EcgChattingActivity.class);
                intent.putExtra("trans", response.body());
                activity.startActivity(intent);
            }
        };
        activity.patientApi.getEcgChat(pushExtrasModel.getItem())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modelSubscriber);
    }

    /**
     * VIP chats are fetched through getVideoChat and open VipChattingActivity.
     */
    private static void openVipChat(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity) {
        ModelSubscriber modelSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object mObject) {
                handleChat((Response<PatientsConsultChatModel>) mObject);
            }

            @Override
            public void onCompleted() {

            }

            public void handleChat(Response<PatientsConsultChatModel> response) {
                Intent intent = new Intent(activity, VipChattingActivity.class);
                intent.putExtra("trans", response.body());
                activity.startActivity(intent);
            }
        };
        activity.patientApi.getVideoChat(pushExtrasModel.getItem())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modelSubscriber);
    }

    /**
     * Remote diagnosis chats, with info "reg", come from getRemoteChat.
     */
    private static void openRegularChat(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity) {
        ModelSubscriber modelSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object mObject) {
                handleChat((Response<PatientsConsultChatModel>) mObject);
            }

            @Override
            public void onCompleted() {

            }

            public void handleChat(Response<PatientsConsultChatModel> response) {
                Intent intent = new Intent(activity, RegularChattingActivity.class);
                intent.putExtra("trans", response.body());
                activity.startActivity(intent);
            }
        };
        activity.patientApi.getRemoteChat(pushExtrasModel.getItem())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modelSubscriber);
    }

    /**
     * Multi-person chats, with info "team", come from getTeamChat.
     */
    private static void openTeamChat(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity) {
        ModelSubscriber modelSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object mObject) {
                handleChat((Response<PatientsConsultChatModel>) mObject);
            }

            @Override
            public void onCompleted() {

            }

            public void handleChat(Response<PatientsConsultChatModel> response) {
                Intent intent = new Intent(activity, TeamChattingActivity.class);
                intent.putExtra("trans", response.body());
                activity.startActivity(intent);
            }
        };
        activity.patientApi.getTeamChat(pushExtrasModel.getItem())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modelSubscriber);
    }

    /**
     * Private doctor chats, with info "chat", come from getConsultChat and open
     * PersonChattingActivity.
     */
    private static void openPersonChat(PushExtrasModel pushExtrasModel, EhcapBaseActivity activity) {
        ModelSubscriber modelSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object mObject) {
                handleChat((Response<PatientsConsultChatModel>) mObject);
            }

            @Override
            public void onCompleted() {

            }

            public void handleChat(Response<PatientsConsultChatModel> response) {
                Intent intent = new Intent(activity, PersonChattingActivity.class);
                intent.putExtra("trans", response.body());
                activity.startActivity(intent);
            }
        };
        activity.patientApi.getConsultChat(pushExtrasModel.getItem())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modelSubscriber);
    }

}
