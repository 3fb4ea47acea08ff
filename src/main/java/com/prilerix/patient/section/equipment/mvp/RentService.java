/*
 * Fetches the lease amount and the rent status for a huid from the patient API, which is read from
 * the activity on each call, and delivers the results to callbacks. Both requests run on the IO
 * scheduler and answer on the main thread, with the Chainable base's enabled and active flags
 * passed to the ModelSubscriber. The rent amount fetch also turns a received PostOkModel into a
 * failure, while the status fetch passes each body straight to onSuccess.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.admin.RentAmountBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import retrofit2.Response;

public class RentService extends Chainable<RentService> {
    private EhcapBaseActivity activity;

    public RentService(EhcapBaseActivity activity) {
        this.activity = activity;

    }

    public void fetchRentAmount(String huid, EmptyCallback<RentAmountBean> callback) {
        // The first argument is the fixed string "1" on every call.
        activity.patientApi.getChannelLease("1", huid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, enabled, active) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    public void handleResponse(Response<RentAmountBean> response) {
                        callback.onSuccess(response.body());
                    }
                    @Override
                    public void onModelReceived(PostOkModel model) {
                        super.onModelReceived(model);
                        callback.onFailure(model.getMessage());
                    }

                });
    }

    public void fetchRentStatus(String huid, EmptyCallback<RentStatusBean> callback) {
        activity.patientApi.getRentStatus(huid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, enabled, active){

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    public void handleResponse(Response<RentStatusBean> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }
}
