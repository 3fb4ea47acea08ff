/*
 * Looks up a patient's current hardware and rent state and reports them through callbacks on the
 * main thread. The constructor takes the API client and the patient huid from the activity, which
 * must be one of the two supported activity types before either query is called. loadEquipment
 * passes the hardware response body straight on. checkRentStatus asks for the hardware first and
 * queries the rent status only when no serial number came back.
 */
package com.prilerix.patient.section.rent;

import android.text.TextUtils;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.bean.equipment.EquipmentModle;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.activity.BaseDtapChatActivity;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RentPresenter extends Chainable<RentPresenter> {
    private BaseActivity activity;
    private PatientApi apiService;
    /**
     * Stays null when the activity has no user or no bean, and checkRentStatus then sends null to
     * getRentStatus.
     */
    private String patientHuid;

    public RentPresenter(BaseActivity activity) {
        this.activity = activity;
        if (activity instanceof EhcapBaseActivity){
            apiService = ((EhcapBaseActivity) activity).patientApi;
            EhPatient user = ((EhcapBaseActivity)activity).user;
            if ((user != null) && (user.getBean() != null)) {
                patientHuid = user.getBean().getHuid();
            }
        }
        // Checked separately from the block above, so an activity of both types ends up with this
        // block's client and huid.
        if(activity instanceof BaseDtapChatActivity){
            apiService = ((BaseDtapChatActivity) activity).patientRecord;
            EhPatient user = ((BaseDtapChatActivity)activity).patient;
            if ((user != null) && (user.getBean() != null)) {
                patientHuid = user.getBean().getHuid();
            }
        }

    }

    /**
     * enabled and active go only to the ModelSubscriber, alongside the activity.
     */
    public void loadEquipment(
        final boolean enabled, final boolean active,
        final EmptyCallback<EquipmentModle> callback
    ) {
        apiService
            .getCurrentHardware()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ModelSubscriber<Response<EquipmentModle>>(activity,enabled, active) {
                @Override
                public void onNext(Response<EquipmentModle> response) {
                    handleResponse(response);
                }

                public void handleResponse(Response<EquipmentModle> response) {
                    callback.onSuccess(response.body());
                }
            });
    }

    /**
     * Reports the bound equipment if there is one, otherwise queries the rent status.
     */
    public void checkRentStatus(final RentStatusCallback callback) {
        apiService
            .getCurrentHardware()
            .subscribeOn(Schedulers.io())
            .flatMap(new Func1<Response<EquipmentModle>, Observable<Response<RentStatusBean>>>() {
                @Override
                public Observable<Response<RentStatusBean>> call(final Response<EquipmentModle> response) {
                    Observable<Response<RentStatusBean>> next;
                    // Runs on the io thread, because subscribeOn is set and observeOn only follows
                    // the flatMap. A null or empty serial such as "" means no bound equipment and
                    // leads to the rent query.
                    String sn = response.body().getSerialno();
                    if (!TextUtils.isEmpty(sn)) {
                        // Posted to the main thread by hand, because this code still runs on the
                        // io thread.
                        activity.runOnUiThread(() -> {
                            callback.onEquipmentLoaded(response.body());
                        });
                        // An empty Observable completes without onNext, so in this branch neither
                        // onRentStatus nor onNotRented is called.
                        next = Observable.empty();
                    } else {
                        next = apiService.getRentStatus(patientHuid);
                    }
                    return next;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ModelSubscriber<Response<RentStatusBean>>(activity,enabled, active) {
                @Override
                public void onNext(Response<RentStatusBean> response) {
                    handleResponse(response);
                }

                public void handleResponse(Response<RentStatusBean> response) {
                    RentStatusBean bean = response.body();
                    // onRentStatus is called only when a lease is present and isApplying is true;
                    // a missing lease or any other state counts as not rented.
                    if ((bean.getHardware_lease() != null) && bean.getHardware_lease().isApplying()) {
                        callback.onRentStatus(bean);
                    } else {
                        callback.onNotRented();
                    }
                }
            });
    }

    /**
     * checkRentStatus calls either onEquipmentLoaded, or one of onNotRented and onRentStatus for
     * each rent-status response.
     */
    public interface RentStatusCallback {
        void onEquipmentLoaded(EquipmentModle equipment);

        void onNotRented();

        void onRentStatus(RentStatusBean status);
    }
}
