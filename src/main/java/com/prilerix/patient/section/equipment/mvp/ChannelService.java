/*
 * Fetches the services of one channel from the patient API and hands the response body to a
 * callback. The request runs on the IO scheduler and the result comes back on the Android main
 * thread, so callbacks may touch views. Callers can chain enable() before fetching, and the
 * Chainable base's enabled and active flags go to each ModelSubscriber.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.patient.service.ChannelServiceBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import retrofit2.Response;

public class ChannelService extends Chainable<ChannelService> {
    private EhcapBaseActivity activity;
    private PatientApi model;

    public ChannelService(EhcapBaseActivity activity) {
        this.activity = activity;
        model = activity.patientApi;
    }

    public void fetchChannelService(String channelId, EmptyCallback<ChannelServiceBean> callback) {
        model.getChannelServices(channelId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, enabled, active) {

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each item arrives as Object and is cast to a
                        // retrofit Response here.
                        handleResponse((Response) o);
                    }

                    public void handleResponse(Response<ChannelServiceBean> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }
}
