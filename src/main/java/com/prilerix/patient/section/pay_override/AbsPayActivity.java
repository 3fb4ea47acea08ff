/*
 * Base checkout screen for every order type. A static start call picks a concrete subclass from
 * the ReportType and the coupon, and passes both in the Intent. onCreate reads them, builds a
 * PaymentModel bound to the layout, and loads coupon counts, the cash balance and any coupon
 * passed in. Buying either submits at once when nothing is owed, or opens a popup to choose Alipay
 * or WeChat; subclasses build and send the request and route the reply through handlePayResponse.
 * A ToggleState event then starts polling the order status, retrying before closing the UI. The
 * static dialogMode flag links class selection to the dismiss-on-touch behaviour.
 */
package com.prilerix.patient.section.pay_override;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.prilerix.pay.PayResultModel;
import com.prilerix.framework_common.bean.chat.OnCloseChat;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.bean.doctor.FundInfoBean;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.exception.ApiException;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.NumberFormatUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsCountBean;
import com.prilerix.framework_model.patient.bean.OrderBeanManager;
import com.prilerix.framework_model.patient.bean.OrderRespModel;
import com.prilerix.framework_model.patient.bean.OrderStatusEnum;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.PaymentModel;
import com.prilerix.patient.R;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.binding.PayBinding;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.core.util.DialogHelper;
import com.prilerix.framework_common.callback.OnDialogClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public abstract class AbsPayActivity extends EhcapBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Request code sent to PaySelectActivity; onActivityResult matches it to take back the chosen
     * coupon.
     */
    protected final static int REQUEST_COUPON_TICKET = 0x137;
    /**
     * Static, so it holds the last value written by getPayActivityClass for every instance;
     * releaseOnce and onTouchEvent read it.
     */
    protected static boolean dialogMode;

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.tv_pay_type)
    TextView mTvPayType;
    @InjectView(R.id.tv_pay_price)
    TextView mTvPayPrice;
    @InjectView(R.id.tv_pay_number)
    TextView mTvPayNumber;
    @InjectView(R.id.tv_pay_coupons_type)
    TextView mTvPayCouponsType;
    @InjectView(R.id.ll_pay_counpon)
    LinearLayout mLlPayCounpon;
    @InjectView(R.id.tb_sett)
    ToggleButton mTbSett;
    @InjectView(R.id.tv_pay_total_price)
    TextView mTvPayTotalPrice;
    @InjectView(R.id.tv_pay_service_price)
    TextView mTvPayServicePrice;
    @InjectView(R.id.tv_pay_coupons)
    TextView mTvPayCoupons;
    @InjectView(R.id.tv_pay_balance)
    TextView mTvPayBalance;
    @InjectView(R.id.tv_pay_real_price)
    TextView mTvPayRealPrice;
    @InjectView(R.id.tv_pay_buynow)
    TextView mTvPayBuynow;

    protected  ReportType orderType;
    /**
     * Set only when status polling reports success; onDestroy calls onAddSuccess while it is still
     * false.
     */
    private boolean statusChecked;
    protected String orderHuid;// 订单id
    protected String chatHuid; // 医生id
    protected TeamBean team;  // 团队对象

    protected String couponHuid;  // 优惠券
    protected CouponWrapper coupon; //优惠券
    protected String teamHuid;
    protected String productHuid;
    protected PaymentModel priceCalculator;
    /**
     * Holds "ALI_APP", "WX_APP" or null; handlePayResponse branches on it and loadMore disables
     * the confirm button while it is null.
     */
    public String payType;     // 去支付页选择的
    private PopupWindow payPopup;// 弹出支付
    private CheckBox alipayCheckBox;
    private CheckBox wechatCheckBox;
    private Button payButton;
    private String cashBalance;
    private String sourceType;
    private String eventName;

    public static void startPay(Activity activity, ReportType orderType) {
        startPay(activity, orderType, null);
    }

    /**
     * A coupon whose bean reports isTimesCoupon opens the dialog variant of the pay screen. The
     * coupon is added to the Intent only if it has a non-empty huid, which applyCouponResult reads
     * back in onCreate.
     */
    public static void startPay(Activity activity, ReportType orderType, CouponWrapper coupon) {
        Intent intent = new Intent();
        intent.putExtra("order_type", orderType);

        if (coupon != null && coupon.bean != null && coupon.bean.isTimesCoupon()) {
            intent.setClass(activity, AbsPayActivity.getPayActivityClass(orderType, true));
        } else {
            intent.setClass(activity, AbsPayActivity.getPayActivityClass(orderType, false));
        }

        if (coupon != null && coupon.bean != null && !TextUtils.isEmpty(coupon.bean.getHuid()))
            intent.putExtra("coupon", coupon);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, ReportType orderType) {
        startPay(activity, orderType, null);
    }

    public static void start(Activity activity, ReportType orderType, CouponWrapper coupon) {
        startPay(activity, orderType, coupon);
    }

    public static void startWithCoupon(Activity activity, ReportType orderType, CouponWrapper coupon) {
        startPay(activity, orderType, coupon);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: refresh must create priceCalculator and read orderType before the binding
        // gets the model, and before the coupon and balance loads, which read orderType, chatHuid,
        // teamHuid and the calculator.
        PayBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        refresh();
        mBinding.setModel(priceCalculator);
        bindListeners();
        refreshCoupons();
        applyCouponResult(getIntent());
        loadBalance();
        initEventInfo();
    }

    /**
     * Derives the analytics label from the concrete class name. Example: PayGreenDialogActivity
     * gives sourceType "dialog", then loses "Pay", "Activity" and "Dialog" to leave "Green", so
     * eventName is "p_pay_green". With an empty name both stay null and parseCachedUser sends no
     * event.
     */
    private void initEventInfo() {
        String simpleClassName = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(simpleClassName))
            return;

        sourceType = simpleClassName.contains("Dialog") ? "dialog" : "activity";
        simpleClassName = simpleClassName.contains("Pay") ? simpleClassName.replace("Pay", "") : simpleClassName;
        simpleClassName = simpleClassName.contains("Activity") ? simpleClassName.replace("Activity", "") : simpleClassName;
        simpleClassName = simpleClassName.contains("Dialog") ? simpleClassName.replace("Dialog", "") : simpleClassName;
        eventName = "p_pay_" + simpleClassName.toLowerCase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the pay UI if the status check never reached success.
        if (!statusChecked) {
            onAddSuccess();
        }

        if (payPopup != null && payPopup.isShowing()) {
            payPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the usable coupon count twice, once per value of the completed flag; each reply
     * writes a different PaymentModel counter.
     */
    private void refreshCoupons() {
        loadCouponsCount(false);
        loadCouponsCount(true);
    }

    /**
     * Maps the order type to its concrete screen, choosing the Dialog variant when dialogMode is
     * true, and stores dialogMode in the static field as a side effect. Example: GREEN with true
     * gives PayGreenDialogActivity. NORMAL, QUICK and URGENT share the ECG screens, and any type
     * not listed falls back to the chat screens.
     */
    public static Class getPayActivityClass(ReportType orderType, boolean dialogMode) {
        AbsPayActivity.dialogMode = dialogMode;
        return orderType == ReportType.GREEN ? (dialogMode ? PayGreenDialogActivity.class : PayGreenActivity.class) :
                orderType == ReportType.ICE ? (dialogMode ? PayIceDialogActivity.class : PayIceActivity.class)  :
                        orderType == ReportType.PRODUCT ? (dialogMode ? PayProductDialogActivity.class : PayProductActivity.class)  :
                            orderType == ReportType.TEAMCHAT ? (dialogMode ? PayTeamChatDialogActivity.class : PayTeamChatActivity.class)  :
                                    orderType == ReportType.VIPCHAT ? (dialogMode ? PayVipChatDialogActivity.class : PayVipChatActivity.class)  :
                                            orderType == ReportType.RCHAT ? (dialogMode ? PayRegularChatDialogActivity.class : PayRegularChatActivity.class)  :
                                                orderType == ReportType.RENT ? (dialogMode ? PayRentEquipDialogActivity.class : PayRentEquipActivity.class)  :
                                                    ((orderType == ReportType.NORMAL || orderType == ReportType.QUICK ||orderType == ReportType.URGENT) ? (dialogMode ? PayEcgDialogActivity.class : PayEcgActivity.class)
                                                            : (dialogMode ? PayChatDialogActivity.class : PayChatActivity.class));
    }


    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        // A push refresh reloads only the count for completed set to false.
        loadCouponsCount(false);
    }

    private void bindListeners() {
        mLlPayCounpon.setOnClickListener(this);
        mTvPayBuynow.setOnClickListener(this);
        mTbSett.setOnCheckedChangeListener(this);
    }

    /**
     * Reads the order type from the Intent and seeds a fresh PaymentModel with its price amount,
     * then writes the model's total back with setPrice, which loadCouponsCount sends to the
     * server. TEAMCHAT takes its team id from the type's hint; every other type takes the chat id
     * from its unit.
     */
    protected void refresh() {
        mTvEcgPatientDetail.setText("支付");

        orderType = (ReportType) getIntent().getSerializableExtra("order_type");
        priceCalculator = new PaymentModel();
        priceCalculator.setTotalPrice(orderType.getPriceAmount());

        orderType.setPrice(priceCalculator.getTotalPrice());
        mTvPayType.setText(orderType.getSubtitle());
        if (orderType == ReportType.TEAMCHAT) {
            teamHuid = orderType.getHint();
        } else {
            chatHuid = orderType.getUnit();
        }
        priceCalculator.setUseCoupon(false);
    }

    /**
     * 加载余额
     */
    private void loadBalance() {

        // Runs the request on the io scheduler and delivers the reply on the main thread, where
        // the PaymentModel is updated.
        patientApi.getFundInfo().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFundInfo((Response<FundInfoBean>) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // A null body leaves the balance untouched. An empty cash string counts as
                    // "0", so the model's input amount becomes 0.0; other text goes through
                    // Double.valueOf.
                    void handleFundInfo(Response<FundInfoBean> response) {
                        if (response.body() == null)
                            return;

                        if (!TextUtils.isEmpty(response.body().getCash()))
                            cashBalance = response.body().getCash();
                        else
                            cashBalance = "0";

                        priceCalculator.setInputAmount(Double.valueOf(cashBalance));
                    }
                });
    }

    /**
     * 根据支付方式更新确认按钮状态
     */
    public void loadMore() {
        // Needs payButton, which only showPayPopup creates. The button is disabled only when no
        // pay type is chosen and money is still owed; if the remaining amount is 0 it stays
        // enabled with no type.
        if (TextUtils.isEmpty(payType) && priceCalculator.getRemainingAmount() != 0) {
            payButton.setClickable(false);
            payButton.setBackgroundResource(R.drawable.button_disable_background);
        } else {
            payButton.setClickable(true);
            payButton.setBackgroundResource(R.drawable.button_enable_background);
        }
    }

    /**
     * 加载支付相关的 单选
     */
    private void setupPayTypeListeners() {
        // Each popup opening starts with no pay type, so the button begins disabled whenever money
        // is owed.
        payType = null;
        loadMore();
        // Checking one box unchecks the other. That nested setChecked(false) fires the other box's
        // listener with isChecked false, which clears payType only when both boxes end up
        // unchecked.
        alipayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                wechatCheckBox.setChecked(false);
                payType = "ALI_APP";
                loadMore();
            }
            if (!alipayCheckBox.isChecked() && !wechatCheckBox.isChecked()) {
                payType = null;
                loadMore();
            }
        });

        wechatCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            selectPayType(isChecked, "WX_APP");
            loadMore();
            if (!alipayCheckBox.isChecked() && !wechatCheckBox.isChecked()) {
                payType = null;
                loadMore();
            }
        });
    }

    /**
     * Records the given type only on a check, then unchecks the Alipay box; an uncheck leaves
     * payType for the caller's both-unchecked test.
     */
    private void selectPayType(boolean isChecked, String payType) {
        if (isChecked) {
            this.payType = payType;
            alipayCheckBox.setChecked(false);
        }
    }

    /**
     * The completed flag is sent to the API and decides which PaymentModel counter the usable
     * count goes to. Each reply also calls clearTag on the order type.
     */
    private void loadCouponsCount(final boolean completed) {
        // 加载代金券数量
        ModelSubscriber subscriber = new ModelSubscriber() {

            @Override
            public void onNext(Object o) {
                handleCouponsCount((Response<CouponsCountBean>) o);
            }

            @Override
            public void onCompleted() {
            }

            void handleCouponsCount(Response<CouponsCountBean> response) {
                response.body().getUsable();
                orderType.clearTag();
                if (completed) {
                    priceCalculator.setCompletedCount(response.body().getUsable());
                } else {
                    priceCalculator.setPendingCount(response.body().getUsable());
                }
            }
        };
        // The doctor id is sent only for CHAT and VIPCHAT, and the team id only for TEAMCHAT;
        // other types send null for both.
        String couponRumtime = null;
        if (orderType == ReportType.CHAT || orderType == ReportType.VIPCHAT) {
            couponRumtime = chatHuid;
        }
        String couponTeamRumtime = null;
        if (orderType == ReportType.TEAMCHAT) {
            couponTeamRumtime = teamHuid;
        }
        subscriber.setLoadingView(this);
        // The price goes as the string form of orderType.getPrice(), which refresh set.
        patientApi.getCouponCount(user.getBean().getHuid(), orderType.getAction(), orderType.getPrice() + "",
                couponRumtime, couponTeamRumtime, completed)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //立即购买 或弹出支付
            case R.id.tv_pay_buynow:
                // Fast repeat taps are ignored so one tap cannot submit twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                EventBus.getDefault().post(new OnCloseChat());
                // When coupons cover the whole price, the order is submitted at once as NO_PAY
                // with no popup.
                if (priceCalculator.getRemainingAmount() == 0) {
                    parseCachedUser();
                } else {
                    showPayPopup();
                }
                break;
            // 支付
            case R.id.btn_confirm_pay:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                parseCachedUser();
                break;
            // 选择优惠券
            case R.id.ll_pay_counpon:
                // The chosen coupon comes back through onActivityResult under
                // REQUEST_COUPON_TICKET.
                PaySelectActivity.start(this, REQUEST_COUPON_TICKET, coupon, orderType, priceCalculator.getCouponCode());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the pay body: NO_PAY when nothing is owed, otherwise the popup's chosen type. A total
     * price of 0 drops the coupon id. The subclass fills its type-specific fields before payable
     * is set from the remaining amount, and the JSON goes to the subclass's sendPayRequest. The
     * analytics event is sent only when initEventInfo produced a name.
     */
    protected void parseCachedUser() {
        PostPayModel model = new PostPayModel();
        model.coupon_huid = couponHuid;
        if (priceCalculator.getRemainingAmount() == 0) {
            model.pay_type = "NO_PAY";
        } else {
            model.pay_type = payType;
        }

        if (priceCalculator.getRemainingAmount() != 0) {
            if (!TextUtils.isEmpty(couponHuid)) {
                model.coupon_huid = couponHuid;
            }
        }

        if (priceCalculator.getTotalPrice() == 0) {
            model.coupon_huid = null;
        }

        model.cash = priceCalculator.getCouponMaxText();
        fillPayModel(model);
        model.payable = NumberFormatUtils.formatDecimal(priceCalculator.getRemainingAmount());
        String json = gson.toJson(model);
        sendPayRequest(okhttp3.RequestBody.create(ApiConstants2.JSON_TYPE, json));
        if (!TextUtils.isEmpty(eventName))
            MobclickAgent.onEvent(activity, eventName, sourceType);
    }

    protected abstract void fillPayModel(PostPayModel model);

    protected abstract void sendPayRequest(okhttp3.RequestBody json);

    /**
     * 弹出支付
     */
    private void showPayPopup() {
        // Dims the window to half opacity; the dismiss listener below restores full opacity.
        PatientDensityUtil.setBackgroundAlpha(this, 0.5f);
        payPopup = new PopupWindow(this);
        View view = View.inflate(this, R.layout.ppw_pay, null);
        payPopup.setContentView(view);
        payPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        payPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        payPopup.setTouchable(true);
        payPopup.setOutsideTouchable(true);
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PatientDensityUtil.setBackgroundAlpha(AbsPayActivity.this, 1.0f);
            }
        });
        alipayCheckBox = (CheckBox) view.findViewById(R.id.rb_pay_alipay);
        wechatCheckBox = (CheckBox) view.findViewById(R.id.rb_pay_wechatpay);
        payButton = (Button) view.findViewById(R.id.btn_confirm_pay);
        // The label shows the remaining amount formatted by NumberFormatUtils.
        payButton.setText("确认支付 \uffe5" + NumberFormatUtils.formatDecimal(priceCalculator.getRemainingAmount()) + "元");
        payButton.setOnClickListener(this);
        // Must follow the checkbox lookups, since the listeners are attached to those fields.
        setupPayTypeListeners();
        view = View.inflate(this, R.layout.activity_pay, null);
        payPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @NonNull
    protected rx.Observable<? extends PayResultModel> handlePayResponse(Response<OrderRespModel> response) {
        runOnUiThread(() -> {
            if (payPopup != null)
                payPopup.dismiss();
        });

        // Chat types take no order id here; their status is read from last_flow instead.
        if (!isChatType() && response.body().getOrder() != null)
            orderHuid = response.body().getOrder().getHuid();

        if (orderType == ReportType.TEAMCHAT)
            team = response.body().getTeam();

        if (orderType == ReportType.PRODUCT)
            productHuid = response.body().getHuid();

        if (orderType == ReportType.RCHAT)
            chatHuid = response.body().getDoctor().getHuid();

        // If the order is already PAID, it posts an enabled ToggleState, which onEvent turns into
        // status polling, and stops this chain without opening a payment SDK.
        if ((!isChatType() && response.body().getOrder() != null &&
                TextUtils.equals(response.body().getOrder().getOrder_status(), OrderStatusEnum.PAID.name()))
                || (isChatType() && TextUtils.equals(response.body().getLast_flow().getOrder().getOrder_status(),
                OrderStatusEnum.PAID.name()))) {
            ToggleState state = new ToggleState();
            state.enabled = true;
            EventBus.getDefault().post(state);
            return rx.Observable.error(new ApiError("stop", true));
        }

        if (payType == "ALI_APP") {
            String orderInfo = response.body().getPay_result().getData();
            PayTask alipay = new PayTask(this);
            // payV2 blocks until the Alipay flow returns a result map.
            Map<String, String> realResult = alipay.payV2(orderInfo, true);

            PayResultModel result = new PayResultModel(realResult);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(result.getResultStatus(), "9000")) {
                return rx.Observable.just(result);
            } else if (TextUtils.equals(result.getResultStatus(), "6001")) {
                return rx.Observable.error(new ApiError("取消支付", true));
            }
        } else if (payType == "WX_APP") {
            // The WeChat result does not come back through this chain, so it always ends with
            // "stop" after the request is sent.
            payWithWechat(response.body().getPay_result());
            return rx.Observable.error(new ApiError("stop", true));
        }
        return rx.Observable.error(new ApiError("stop", true));
    }

    private boolean isChatType() {
        // Chat-style types keep their order under last_flow in the reply, as the PAID check above
        // shows.
        return orderType == ReportType.CHAT || orderType == ReportType.TEAMCHAT || orderType == ReportType.RCHAT ||
                orderType == ReportType.ECHAT || orderType == ReportType.VIPCHAT || orderType == ReportType.DISABLE;
    }


    /**
     * Copies the server-signed prepay fields into a PayReq. If sendReq returns false, loading and
     * the pay UI are closed and the user is told WeChat is not installed.
     */
    private void payWithWechat(OrderRespModel.PayResultBean body) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = body.getPartnerid();
        request.prepayId = body.getPrepayid();
        request.nonceStr = body.getNoncestr();
        request.timeStamp = body.getTimestamp();
        request.sign = body.getSign();
        request.extData = "app data";
        request.packageValue = body.getPackageValue();
        if (!EhcPatientApplication.getInstance().getWxapi().sendReq(request)) {
            hideLoading();
            dismissPayUi();
            showMessage("您没有安装微信,请选择其他支付方式");
        }
    }

    protected void handleError(Throwable e) {
        // "stop" leaves the loading view to whatever follows, such as status polling; every other
        // error hides it.
        if (!TextUtils.equals(PostOkModel.parseMessage(e), "stop")) {
            runOnUiThread(this::hideLoading);
        }

        /**
         * 支付状态 最终失败
         */
        if (e instanceof ApiException && (TextUtils.equals(PostOkModel.parseMessage(e), "close"))) {
            try {
                onAddSuccess();
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }

    }

    @Subscribe
    public void onEvent(ToggleState state) {
        if (state.enabled) {
            onDeleteSuccess();
        } else {
            onAddSuccess();
        }
    }

    protected abstract void dismissPayUi();

    protected void onAddSuccess() {
        hideLoading();
        dismissPayUi();
    }

    /**
     * Polls the subclass's status observable on io: checkPaidStatus turns an unpaid order into a
     * "retry" error, and retryOnError resubscribes. On success handleStatus marks statusChecked
     * and finishes the activities on the main thread.
     */
    protected void onDeleteSuccess() {
        ModelSubscriber subscriber = new ModelSubscriber() {

            @Override
            public void onNext(Object o) {
                handleStatus((String) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onModelReceived(PostOkModel response) {
                System.out.println(response.getMessage());
                System.out.println("check status:do close");
                if (response.getMessage() != null && !TextUtils.equals("stop", response.getMessage()) &&
                        !TextUtils.equals("close", response.getMessage()) &&
                        !TextUtils.equals("retry", response.getMessage())) {
                    super.onModelReceived(response);
                }
                onAddSuccess();
            }

            void handleStatus(String response) {
                System.out.println(response);
                statusChecked = true;
                runOnUiThread(AbsPayActivity.this::finishAllActivities);
            }
        };

        createStatusObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .flatMap(this::checkPaidStatus)
                .retryWhen(this::retryOnError)
                .asObservable().unsafeSubscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    /*
     * 重试机制
     */
    private rx.Observable<Long> retryOnError(rx.Observable<? extends Throwable> attempts) {
        // Pairs each failure with 0, 1, 2 from range(0,3). Failures 0 and 1 wait a fixed 2 seconds
        // before resubscribing, and failure 2 emits ApiError "close". So the status is checked at
        // most three times: once at first, then two retries.
        return attempts
                .zipWith(rx.Observable.range(0,3), (throwable, integer) -> {
                    System.out.println("int:" + String.valueOf(integer));
                    return integer;
                })
                .flatMap(integer -> {
                    if (integer == 2) {
                        System.out.println("check status:close");
                        return rx.Observable.error(new ApiError("close", true));
                    }
                    System.out.println("delay retry by " + String.valueOf(integer) + " second(s)");
                    return rx.Observable.timer(2L, TimeUnit.SECONDS);
                });
    }

    /*
     * 检查支付状态
     */
    @NonNull
    private rx.Observable<? extends String> checkPaidStatus(OrderBean bean) {
        // Emits "succ" when OrderBeanManager reports the order paid; otherwise it emits an error
        // that drives retryOnError.
        if (new OrderBeanManager(bean).isPaidSucc()) {
            System.out.println("check status:succ");
            String s = Thread.currentThread().getName();
            System.out.println("s:" + s);
            return rx.Observable.just("succ");
        } else {
            System.out.println("check status:retry");
            String r = Thread.currentThread().getName();
            System.out.println("r:" + r);
            return rx.Observable.error(new ApiError("retry", true));
        }
    }

    protected abstract rx.Observable<OrderBean> createStatusObservable();

    protected abstract void finishAllActivities();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取优惠券
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_COUPON_TICKET) {
            applyCouponResult(data);
        }
        if (resultCode == 255) {
            applyCouponResult(data);
        }
    }

    /**
     * Resets the label to the default, then applies the coupon by type when daily_reuse is 0 or
     * more. Example for RATE: a price amount of 100 and a rate of 0.8 deduct 100 × (1 − 0.8) = 20.
     * TIME deducts the full price amount. A null coupon only resets the label.
     */
    private void applyCouponResult(Intent data) {
        coupon = (CouponWrapper) data.getSerializableExtra("coupon");
        priceCalculator.setCouponCode("优惠券");

        if (coupon != null) {
            couponHuid = coupon.bean.getHuid();
            if (coupon.bean.getDaily_reuse() >= 0) {
                String coupnType = coupon.bean.getCoupon_type();
                if (TextUtils.equals(coupnType, "CASH")) {
                    priceCalculator.setPaymentEnabled(true);
                    applyCouponAmount(1);
                } else if (TextUtils.equals(coupnType, "RATE")) {
                    double rate = coupon.bean.getRate();
                    priceCalculator.setPaymentEnabled(true);
                    priceCalculator.setDeductionAmount(orderType.getPriceAmount() * (1 - rate));
                    priceCalculator.setCouponCode("优惠卡");
                    priceCalculator.setDeductionRate(rate);
                } else if (TextUtils.equals(coupnType, "TIME")) {
                    priceCalculator.setPaymentEnabled(true);
                    priceCalculator.setCouponCode("次数卡");
                    priceCalculator.setDeductionAmount(orderType.getPriceAmount());
                }
            } else {
                // A negative daily_reuse disables payment but still deducts the coupon's value.
                priceCalculator.setPaymentEnabled(false);
                applyCouponAmount(0);
            }
        }
    }

    /**
     * Parses the coupon's value string as the deduction; code 1 and code 0 pick the label, and the
     * balance is always marked sufficient.
     */
    private void applyCouponAmount(int code) {
        Double couponMax = Double.parseDouble(coupon.bean.getValue());
        priceCalculator.setDeductionAmount(couponMax);
        if (code == 1) {
            priceCalculator.setCouponCode("优惠卡");
        } else if (code == 0) {
            priceCalculator.setCouponCode("优惠券");
        }
        priceCalculator.setBalanceSufficient(true);
    }

    /**
     * Needs a non-null coupon. The card-use dialog either finishes the screen (choice 0) or
     * submits the order (choice 1), skipping fast repeat taps.
     */
    protected void resetConfiguration() {
        priceCalculator.setProcessing(true);
        DialogHelper.showCardUseInfoDialog(activity, orderType, coupon.bean, new OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: //取消
                        finish();
                        break;
                    case 1: //确定
                        if (!ClickUtils.isFastClick()) {
                            parseCachedUser();
                        }
                        break;
                    default:
                        break;

                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup. onAddSuccess runs in both cases, so
        // loading is hidden and the pay UI is closed.
        if (payPopup != null && payPopup.isShowing()) {
            payPopup.dismiss();
        } else {
            super.onBackPressed();
        }
        onAddSuccess();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle's state is copied straight into the model's use-coupon flag.
        if (isChecked) {
            priceCalculator.setUseCoupon(true);
        } else {
            priceCalculator.setUseCoupon(false);
        }
    }


    /*
     * 弹窗模式下关闭页面
     */
    public void releaseOnce() {
        // Posted to the main thread; it finishes only in dialog mode and only if the activity is
        // not already finishing.
        runOnUiThread(() -> {
            if (dialogMode && !isFinishing())
                finish();
        });
    }


    /**
     * 弹窗点击任意区域退出
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In dialog mode, any touch-down that reaches the activity rather than a view closes it;
        // the event is still passed to the superclass.
        if (dialogMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    finish();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
