/*
 * Wraps PatientApi coupon calls so screens can load their coupon list or the best coupon for a
 * visit, running each request on the io scheduler and delivering the result on the Android main
 * thread. The first constructor takes the api and the patient's huid from the calling activity;
 * for activity types other than the two it checks, both stay null. loadCoupons passes the response
 * body straight to the callback, while both loadCoupon overloads report an unsuccessful response
 * as a failure with a fixed message.
 */
package com.prilerix.patient.section.coupons.request;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.callback.Callback;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.activity.BaseDtapChatActivity;

import java.util.List;

import retrofit2.Response;

public class CouponRepository extends Chainable<CouponRepository> {

    private PatientApi api;
    private BaseActivity activity;
    /**
     * The logged-in patient's huid, always sent as the first argument of getBestCoupon.
     */
    private String huid;

    public CouponRepository(BaseActivity activity) {
        super();
        this.activity = activity;
        // Each supported activity type exposes the api and the patient under different field
        // names: patientApi and user, or patientRecord and patient.
        if (activity instanceof EhcapBaseActivity) {
            this.api = ((EhcapBaseActivity) activity).patientApi;
            EhPatient patient = ((EhcapBaseActivity) activity).user;
            // huid stays null when the activity has no patient or the patient has no detail bean.
            if (patient != null && patient.getBean() != null)
                huid = patient.getBean().getHuid();
        } else if (activity instanceof BaseDtapChatActivity) {
            this.api = ((BaseDtapChatActivity) activity).patientRecord;
            EhPatient patient = ((BaseDtapChatActivity) activity).patient;
            if (patient != null && patient.getBean() != null)
                huid = patient.getBean().getHuid();
        }
    }

    /**
     * Lets a caller supply the api and huid directly instead of reading them from the activity.
     */
    public CouponRepository(EhcapBaseActivity activity, PatientApi api, String huid) {
        super();
        this.activity = activity;
        this.api = api;
        this.huid = huid;
    }

    public void loadCoupons(String coupon_type, String status, final EmptyCallback<List<CouponsBean>>  callback) {
        api.searchCoupons(coupon_type, status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, enabled, active) {
                    @Override
                    public void onNext(Object o) {
                        handleCoupons((Response) o);
                    }

                    public void handleCoupons(Response<List<CouponsBean>> listResponse) {
                        callback.onSuccess(listResponse.body());
                    }
                });
    }

    /**
     * The huid parameter is a second id sent as the third query argument, after this.huid and
     * times. Here active and enabled are this method's own parameters and shadow the inherited
     * values the other methods pass to ModelSubscriber.
     */
    public void loadCoupon(String times, String huid, String first, boolean active, boolean enabled, final Callback<CouponsBean> callback) {
        api.getBestCoupon(this.huid, times, huid, first)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, enabled, active) {
                    @Override
                    public void onNext(Object o) {
                        handleCoupon((Response) o);
                    }

                    public void handleCoupon(Response<CouponsBean> couponsBeanResponse) {
                        if (couponsBeanResponse.isSuccessful()) {
                            callback.onSuccess(couponsBeanResponse.body());
                        } else {
                            // Any unsuccessful response is reported with the same fixed
                            // network-error message, whatever the server sent.
                            callback.onFailure("网络错误");
                        }
                    }
                });
    }

    /**
     * Same request as the overload above, but its subscriber gets the inherited enabled and active
     * values.
     */
    public void loadCoupon(String times, String huid, String first, final Callback<CouponsBean> callback) {
        api.getBestCoupon(this.huid, times, huid, first)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, enabled, active) {
                    @Override
                    public void onNext(Object o) {
                        handleCoupon((Response) o);
                    }

                    public void handleCoupon(Response<CouponsBean> couponsBeanResponse) {
                        if (couponsBeanResponse.isSuccessful()) {
                            callback.onSuccess(couponsBeanResponse.body());
                        } else {
                            callback.onFailure("网络错误");
                        }
                    }
                });
    }
}
