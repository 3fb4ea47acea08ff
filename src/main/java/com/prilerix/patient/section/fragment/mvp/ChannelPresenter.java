/*
 * Fetches a channel for a given id and reports it through an EmptyCallback. The constructor takes
 * the API client from the activity. fetchChannel runs the request on the io scheduler and observes
 * it on the Android main thread. A successful body goes to onSuccess, and a PostOkModel goes to
 * onFailure with its message.
 */
package com.prilerix.patient.section.fragment.mvp;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.activity.BaseDtapChatActivity;

import retrofit2.Response;

public class ChannelPresenter extends Chainable<ChannelPresenter> {

    private PatientApi dataService;
    private BaseActivity activity;

    public ChannelPresenter(BaseActivity activity) {
        this.activity = activity;
        // The second check runs after the first, so an activity of both types ends up using
        // patientRecord; for an activity of neither type, dataService stays null.
        if (activity instanceof EhcapBaseActivity) {
            dataService = ((EhcapBaseActivity) activity).patientApi;
        }
        if (activity instanceof BaseDtapChatActivity) {
            dataService = ((BaseDtapChatActivity) activity).patientRecord;
        }
    }

    public void fetchChannel(String docId, EmptyCallback<ChannelBean> callback) {
        dataService.getChannel(docId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<ChannelBean>>(activity, enabled, active) {
                    @Override
                    public void onNext(Response<ChannelBean> response) {
                        onResponse(response);
                    }

                    public void onResponse(Response<ChannelBean> response) {
                        // A null callback just drops the result. The body is passed on as it is,
                        // and it may be null.
                        if (callback != null) {
                            callback.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        if (callback != null) {
                            callback.onFailure(postOkModel.getMessage());
                        }
                    }
                });
    }
}
