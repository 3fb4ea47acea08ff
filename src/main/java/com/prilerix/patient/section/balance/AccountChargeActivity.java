/*
 * Lets the patient top up their account balance: the user enters an amount and picks Alipay or
 * WeChat Pay with two check boxes, and the charge button sends the amount and pay type to the
 * server through withdrawCash. createPayObservable hands the returned order to the chosen payment
 * SDK. After an Alipay success, resetConfiguration polls the user's cash trades until the first
 * order reports paid, retrying on a two-second timer. Failures travel as error messages ("stop",
 * "close", "retry") that decide whether loading is hidden and whether onDeleteSuccess asks the
 * server to close "WITHDRAW" trades. payType, set by the check boxes, is the state these paths
 * share.
 */
package com.prilerix.patient.section.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.exception.ApiException;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.OrderBeanManager;
import com.prilerix.framework_model.patient.bean.OrderRespModel;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.pay.PayResultModel;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import rx.functions.Action1;
import rx.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * 账户充值页面
 */
public class AccountChargeActivity extends EhcapBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CommonTitleView.OnBackClickListener {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.et_charge_num)
    EditText mEtChargeNum;
    @InjectView(R.id.rb_pay_alipay)
    CheckBox mRbPayAlipay;
    @InjectView(R.id.rb_pay_wechatpay)
    CheckBox mRbPayWechatpay;
    @InjectView(R.id.btn_charge)
    Button mBtnCharge;

    /**
     * Holds "ALI_APP", "WX_APP" or null; null keeps the charge button unclickable, and
     * createPayObservable branches on this value.
     */
    public String payType;
    /**
     * Set to true when the polling in resetConfiguration finds the order paid.
     */
    private boolean paySucceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_charge);
        ButterKnife.inject(this);

        // refresh and parseCachedUser are empty; loadMore registers the title, button and Alipay
        // box listeners, and it must run after ButterKnife.inject has filled those fields.
        refresh();
        loadMore();
        parseCachedUser();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountChargeActivity.class));
    }

    private void refresh() {
    }

    private void loadMore() {
        mCtvTitle.setOnBackClickListener(this);
        mBtnCharge.setOnClickListener(this);
        mRbPayAlipay.setOnCheckedChangeListener(this);
    }

    private void parseCachedUser() {

    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge:
                // Returns without charging when ClickUtils.isFastClick() is true, which keeps a
                // repeated tap from submitting twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(mEtChargeNum.getText().toString().trim())) {
                    showMessage("请输入需要充值的金额");

                } else {
                    Double num;
                    // Text that is not a number, such as "12a", gets the same prompt as empty
                    // input instead of throwing.
                    try {
                        num = Double.valueOf(mEtChargeNum.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        showMessage("请输入需要充值的金额");
                        return;
                    }
                    // Zero and negative amounts stop here: "0" shows the greater-than-zero
                    // message, while "12.5" passes on to submitCharge.
                    if (num <= 0) {
                        showMessage("输入金额需大于0");
                        return;
                    }
                    showMessage("充值");
                    submitCharge(num);
                }
                break;
        }
    }

    private void submitCharge(Double num) {
        PostPayModel postPayModel = new PostPayModel();
        // Sends the amount as the Double's text, so input "10" goes out as "10.0" and "12.5" as
        // "12.5".
        postPayModel.payable = (num + "");
        postPayModel.pay_type = payType;

        // The request and the payment step run on io threads; createPayObservable turns the order
        // response into a payment result or into an error whose message steers handlePayError and
        // onModelReceived.
        patientApi.withdrawCash(postPayModel)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(response -> createPayObservable(response))
                .observeOn(rx.schedulers.Schedulers.io())
                .doOnError((Action1<Throwable>) e -> handlePayError(e))
                .subscribe(new ModelSubscriber(activity, true, false) {
                    @Override
                    public void onNext(Object o) {
                        // Only an Alipay "9000" result reaches onNext, and it starts the
                        // paid-status polling in resetConfiguration.
                        onPayResult((PayResultModel) o);
                    }

                    public void onPayResult(PayResultModel result) {
                        resetConfiguration();
                    }

                    @Override
                    public void onModelReceived(PostOkModel model) {
                        super.onModelReceived(model);
                        // Shows server or error text to the user, but hides the control words
                        // "stop", "close" and "retry".
                        if (!TextUtils.isEmpty(model.getMessage())) {
                            if (!TextUtils.equals("stop", model.getMessage())
                                    && !TextUtils.equals("close", model.getMessage())
                                    && !TextUtils.equals("retry", model.getMessage())) {
                                AccountChargeActivity.this.showMessage(model.getMessage());
                            }
                        }
                        try {
                            // A "stop" message leaves the loading indicator up; startWxPay's path
                            // ends with that message after it passes the request to WeChat.
                            if (!TextUtils.equals(model.getMessage(), "stop")) {
                                AccountChargeActivity.this.hideLoading();
                            }
                        } catch (Exception exx) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(exx);
                        }
                    }
                });

    }

    private void handlePayError(Throwable e) {
        // Like onModelReceived, every error except "stop" hides loading; the call is posted to the
        // UI thread because this handler runs on an io thread.
        if (!TextUtils.equals(PostOkModel.parseMessage(e), "stop")) {
            runOnUiThread(this::hideLoading);
        }
        if (e instanceof ApiException) {
            // A "close" error comes from Alipay status "6001"; it leads to hiding loading and
            // closing the pending trades through onDeleteSuccess.
            if (TextUtils.equals(PostOkModel.parseMessage(e), "close")) {
                try {
                    onAddSuccess();
                } catch (Exception exx) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(exx);
                }
            }
        }
    }

    /**
     * Hides loading, then starts the trade-closing request; it is called after an Alipay "close"
     * and after each status-polling result that arrives as a model.
     */
    private void onAddSuccess() {
        hideLoading();
        onDeleteSuccess();
    }

    private Observable<? extends PayResultModel> createPayObservable(Response<OrderRespModel> response) {
        // The == comparisons match because onCheckedChanged assigns these same literals, and Java
        // interns string literals into one shared object.
        if (payType == "ALI_APP") {
            String data = response.body().getPay_result().getData();
            // payV2 returns its result map synchronously, so this call holds the io thread it runs
            // on until the Alipay flow returns.
            Map<String, String> map = new PayTask(activity).payV2(data, true);
            PayResultModel model = new PayResultModel(map);

            // Status "9000" continues the chain with the result, and "6001" becomes an ApiError
            // "close".
            if (TextUtils.equals(model.getResultStatus(), "9000")) {
                return Observable.just(model);
            } else if (TextUtils.equals(model.getResultStatus(), "6001")) {
                return Observable.error(new ApiError("close", true));
            }
        } else if (payType == "WX_APP") {//微信支付
            startWxPay(response.body().getPay_result());
            // The WeChat result does not come back through this chain, so the chain ends with a
            // "stop" error, which the handlers treat as leaving loading up.
            return Observable.error(new ApiError("stop", true));
        }
        return null;
    }

    private void startWxPay(OrderRespModel.PayResultBean pay) {
        // Copies the server's pay_result fields into a PayReq and hands it to the WeChat API
        // object held by the application.
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = pay.getPartnerid();
        req.prepayId = pay.getPrepayid();
        req.nonceStr = pay.getNoncestr();
        req.timeStamp = pay.getTimestamp();
        req.sign = pay.getSign();
        req.extData = "app data";
        req.packageValue = pay.getPackageValue();
        boolean isWx = EhcPatientApplication.getInstance().getWxapi().sendReq(req);
        // When sendReq returns false, this hides loading, closes the pending trades and asks the
        // user to choose another payment method.
        if (!isWx) {
            hideLoading();
            onDeleteSuccess();
            showMessage("您没有安装微信,请选择其他支付方式");
        }
    }

    /**
     * Fetches the current user's cash trades and, through toWithdrawObservable, calls
     * closeCashTrades("WITHDRAW"); the subscriber only logs the HTTP status code of that call.
     */
    private void onDeleteSuccess() {
        ModelSubscriber responseSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                onStatusResponse((Response<SimpleResponseMessageModel>) o);
            }

            @Override
            public void onCompleted() {

            }

            public void onStatusResponse(Response<SimpleResponseMessageModel> response) {
                int code = response.code();
                System.out.println("check status:" + code);
               Log.e("test", "close order:" + code);
            }

        };
        patientApi.getCashTrades(EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap( listResponse -> toWithdrawObservable( listResponse))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
    }

    private Observable<? extends Response<SimpleResponseMessageModel>> toWithdrawObservable(Response<List<OrderRespModel>> listResponse) {
        // An unsuccessful response or an empty list becomes an ApiError "error" in place of the
        // close request, so nothing is closed when there are no trades.
        if (listResponse.isSuccessful()&&!listResponse.body().isEmpty()) {
            return patientApi.closeCashTrades("WITHDRAW");
        } else {
            return Observable.error(new ApiError("error", true));
        }
    }

    /**
     * Polls payment status after an Alipay success: each attempt fetches the cash trades again,
     * takes the first order and checks it with checkPaidStatus.
     */
    private void resetConfiguration() {

        ModelSubscriber responseSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                onSucceeded((String) o);
            }

            @Override
            public void onCompleted() {

            }

            public void onSucceeded(String response) {
                System.out.println(response);
                // Reached only when checkPaidStatus emits "succ"; releaseOnce is then posted to
                // the UI thread.
                paySucceeded = true;
                runOnUiThread(() -> releaseOnce());
            }

            @Override
            public void onModelReceived(PostOkModel model) {
                System.out.println(model.getMessage());
                System.out.println("check status:do close");
                // A null message or a control word skips the base handler; after either branch,
                // onAddSuccess hides loading and starts closing trades.
                if (model.getMessage() == null || TextUtils.equals("stop", model.getMessage())
                        || TextUtils.equals("close", model.getMessage())
                        || TextUtils.equals("retry", model.getMessage())) {
                } else {
                    super.onModelReceived(model);
                }
                onAddSuccess();
            }

        };
        // retryWhen resubscribes from getCashTrades after each failure, so every retry fetches the
        // trades again; the chain is started with unsafeSubscribe.
        patientApi.getCashTrades(EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap( listResponse -> {
                    // Only the first order in the list is checked; a null or empty list becomes an
                    // ApiError, which buildRetryDelay retries like an unpaid order.
                    List<OrderRespModel> responseModels = listResponse.body();
                    if (responseModels != null && responseModels.size() > 0) {
                        return Observable.just(responseModels.get(0).getOrder());
                    } else {
                        return Observable.error(new ApiError("error", true));
                    }
                })
                .flatMap( order -> checkPaidStatus(order))
                .retryWhen( error -> buildRetryDelay(error))
                .asObservable()
                .unsafeSubscribe(responseSubscriber);

    }

    private void releaseOnce() {
    }

    /**
     * Each failure is zipped with the next index from 0, 1, 2. Example: the first failure gets 0
     * and retries after two seconds, the second gets 1 and retries after two seconds, and the
     * third gets 2 and ends the chain with Exception "close". That allows one check plus two
     * retries.
     */
    private Observable<Long> buildRetryDelay(Observable<? extends Throwable> error) {
        return error.zipWith(Observable.range(0, 3),
                (throwable, attemptCount) ->{
                    Log.e("TAG", "int: " + String.valueOf(attemptCount));
                    return attemptCount;
                } )
                .flatMap(input -> {
                    if (input == 2) {
                        Log.e("TAG", "check status:close");
                        return Observable.error(new Exception("close"));

                    } else {
                        Log.e("TAG", "delay retry by " + String.valueOf(input) + " second(s)");
                        return Observable.timer(2L, TimeUnit.SECONDS);
                    }
                });
    }

    private Observable<? extends String> checkPaidStatus(OrderBean order) {
        // Emits "succ" when OrderBeanManager reports the order paid; otherwise it emits Exception
        // "retry", which feeds buildRetryDelay. The thread names are only printed.
        if (new OrderBeanManager(order).isPaidSucc()) {
            System.out.println("check status:succ");
            String s = Thread.currentThread().getName();
            System.out.println("s:" + s);
            return Observable.just("succ");
        } else {
            System.out.println("check status:retry");
            String r = Thread.currentThread().getName();
            System.out.println("r:" + r);
            return Observable.error(new Exception("retry"));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_pay_alipay:
                // Checking a box stores its pay type and unchecks the other box; unchecking a box
                // stores nothing here.
                if (isChecked) {
                    payType = "ALI_APP";
                    mRbPayWechatpay.setChecked(false);
                }
                break;
            case R.id.rb_pay_wechatpay:
                if (isChecked) {
                    payType = "WX_APP";
                    mRbPayAlipay.setChecked(false);
                }
                break;
        }
        // Runs after every change: it clears payType when neither box is checked, then updates the
        // charge button.
        finishAllActivities();
    }

    private void finishAllActivities() {
        if (!mRbPayAlipay.isChecked() && !mRbPayWechatpay.isChecked()) {
            payType = null;
        }
        refreshChargeButton();
    }

    private void refreshChargeButton() {
        // A null or empty payType makes the button unclickable with the disabled background, and a
        // selected type enables it.
        if (TextUtils.isEmpty(payType)) {
            mBtnCharge.setClickable(false);
            mBtnCharge.setBackgroundResource(R.drawable.button_disable_background);
        } else {
            mBtnCharge.setClickable(true);
            mBtnCharge.setBackgroundResource(R.drawable.button_enable_background);
        }
    }
}
