/*
 * Wraps the searchDoctors endpoint. The request runs on the io scheduler, the result comes back on
 * the Android main thread, and each outcome reaches an EmptyCallback as either the page's result
 * list or a failure message. DoctorListPresenter supplies the callbacks that update the view.
 */
package com.prilerix.patient.section.doctor.team;

import com.prilerix.framework_common.bean.PageBean;
import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorListLoader {
    private PatientApi api;
    private EhcapBaseActivity activity;

    public DoctorListLoader(EhcapBaseActivity activity) {
        this.activity = activity;
        this.api = activity.patientApi;
    }

    /**
     * All five search arguments go to searchDoctors unchanged. The caller receives only the page's
     * results list, not the PageBean around it.
     */
    public void loadDoctors(String featuredTitleId, String groupId, boolean useWishDoctor, int page, int pageSize,
                            final EmptyCallback<List<DoctorBean>> callback) {
        api.searchDoctors(featuredTitleId, groupId, useWishDoctor, page, pageSize).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelSubscriber<Response<PageBean<DoctorBean>>>(activity, false, true) {
                    @Override
                    public void onNext(Response<PageBean<DoctorBean>> pageBeanResponse) {
                        handleResponse(pageBeanResponse);
                    }

                    public void handleResponse(Response<PageBean<DoctorBean>> response) {
                        // A non-2xx status and a missing body both end in onFailure with the HTTP
                        // status message. So onSuccess is never called for a response without a
                        // body.
                        if (!response.isSuccessful() || response.body() == null) {
                            callback.onFailure(response.message());
                            return;
                        }
                        callback.onSuccess(response.body().getResults());
                    }

                    @Override
                    public void onModelReceived(PostOkModel model) {
                        // The base handling runs first, and then the model's message is passed to
                        // the caller as a failure.
                        super.onModelReceived(model);
                        callback.onFailure(model.getMessage());
                    }
                });
    }
}
