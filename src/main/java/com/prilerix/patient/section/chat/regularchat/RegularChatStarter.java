/*
 * Starts a regular chat for a patient. It fetches the channel first and stops with a hint unless
 * the channel has regular chat. It then reads the patient's remote chats and either resends a
 * first ask, opens the running chat, or goes on to load the RCHAT asset service, fetch the best
 * coupon for its default price and open payment. The price waits in a static field between the
 * coupon request and the payment step, so overlapping starts share it.
 */
package com.prilerix.patient.section.chat.regularchat;

import android.content.Intent;
import android.text.TextUtils;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.bean.patient.chat.FirstAskModel;
import com.prilerix.framework_common.callback.ActionCallback;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.AssetServiceRespModel;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.chat.ConsultMessageSender;
import com.prilerix.patient.section.chat.activity.BaseDtapChatActivity;
import com.prilerix.patient.section.chat.activity.RegularChattingActivity;
import com.prilerix.patient.section.fragment.mvp.ChannelPresenter;
import com.prilerix.patient.section.pay_override.PayRegularChatActivity;

import java.util.List;

import retrofit2.Response;

public class RegularChatStarter extends RegularChatHelper {
    /**
     * Written in the flatMap that requests the coupon and read when the coupon response arrives;
     * it stays null until a service is seen.
     */
    private static String defaultPrice;

    /**
     * The callback runs only when the payment screen is opened, and it may be null.
     */
    public static void startRegularChat(BaseActivity activity, String channelId, ActionCallback callback) {
        ((ChannelPresenter) new ChannelPresenter(activity)
                .enable())
                .fetchChannel(channelId, new EmptyCallback<ChannelBean>() {
                    @Override
                    public void onSuccess(ChannelBean channelBean) {
                        if (channelBean.isHas_rchat()) {
                            routeRegularChat(activity, callback);
                        } else {
                            showHint(activity, R.string.regular_chat_enable_hint);
                        }
                    }
                });
    }

    private static void routeRegularChat(BaseActivity activity, ActionCallback callback) {
        PatientApi patientApi;
        // The activity must be a BaseDtapChatActivity or an EhcapBaseActivity, or the cast throws
        // ClassCastException.
        if (activity instanceof BaseDtapChatActivity) {
            patientApi = ((BaseDtapChatActivity) activity).patientRecord;
        } else {
            patientApi = ((EhcapBaseActivity) activity).patientApi;
        }
        final PatientApi fixedApi = patientApi;
        patientApi.getRemoteChatsByPatient(null, null, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(resp -> {
                    rx.Observable<Response<List<AssetServiceRespModel>>> services;
                    // With no existing remote chat, the RCHAT asset services are requested.
                    if (resp.body() == null || resp.body().isEmpty()) {
                        services = fixedApi.getAssetServices("RCHAT").subscribeOn(rx.schedulers.Schedulers.io());
                    } else {
                        // Only the first chat in the body is considered.
                        PatientsConsultChatModel model = resp.body().get(0);
                        PatientsConsultChatModelManage manage;
                        // A chat on its paid step resends the first ask to its doctor; a started
                        // chat opens RegularChattingActivity with the model under "trans". Both
                        // return an empty stream, so no coupon or payment step follows.
                        if ((manage = new PatientsConsultChatModelManage(model)).isOnPaidStep()) {
                            ConsultMessageSender.sendFirstAsk(model, model.getDoctor().getHuid(), new FirstAskModel(), 7);
                            services = rx.Observable.empty();
                        } else if (manage.isChatStarted()) {
                            Intent intent = new Intent();
                            intent.putExtra("trans", model);
                            intent.setClass(activity, RegularChattingActivity.class);
                            activity.startActivity(intent);
                            services = rx.Observable.empty();
                        } else {
                            // Any other state falls through to the same service request as having
                            // no chat.
                            services = fixedApi.getAssetServices("RCHAT").subscribeOn(rx.schedulers.Schedulers.io());
                        }
                    }
                    return services;
                })
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(resp -> {
                    rx.Observable<AssetServiceRespModel> models;
                    // An empty service list shows the service hint and ends the chain.
                    if (resp.body().isEmpty()) {
                        showHint(activity, R.string.regular_chat_service_hint);
                        models = rx.Observable.empty();
                    } else {
                        models = rx.Observable.from(resp.body());
                    }
                    return models;
                })
                .distinct(AssetServiceRespModel::getService_type)
                .filter(model -> TextUtils.equals(model.getService_type(), "RCHAT"))
                .flatMap(model -> {
                    defaultPrice = model.getDefault_price();
                    return fixedApi.getBestCoupon(null, "RCHAT", model.getDefault_price(), null);
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity,true,true){
                    @Override
                    public void onNext(Object o) {
                        handleCouponResponse((Response<CouponsBean>) o);
                    }

                    public void handleCouponResponse(Response<CouponsBean> bean) {
                        // The time check runs when the coupon response arrives, not at the start;
                        // if isRegularChatEnabled is false at that moment, the ask hint shows
                        // instead of payment.
                        if (isRegularChatEnabled()) {
                            // RCHAT is a static shared value, so its unit and price text are
                            // overwritten on every start before the payment screen reads them.
                            ReportType.RCHAT.setUnit("");
                            ReportType.RCHAT.setPriceText(defaultPrice);
                            // A coupon counts only when the body has a non-empty huid; otherwise
                            // payment opens without one.
                            if (bean.body() != null && !TextUtils.isEmpty(bean.body().getHuid())) {
                                PayRegularChatActivity.startPay(activity, ReportType.RCHAT, new CouponWrapper(bean.body()));
                            } else {
                                PayRegularChatActivity.startPay(activity, ReportType.RCHAT);
                            }

                            if (callback != null) {
                                callback.onAction();
                            }
                        } else {
                            showHint(activity, R.string.ask_regular_hint);
                        }
                    }
                });
    }
}
