/*
 * Reads and activates ECG_MEASURE guard plans through the activity's patientApi. Each of the three
 * calls subscribes on the io scheduler, observes on the Android main thread and reports through
 * the EmptyCallback it is given. That callback is used without a null check, so it must not be
 * null. Only the list fetch overrides onModelReceived to pass a server message on to onFailure.
 */
package com.prilerix.patient.section.fragment.mvp;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_common.util.MultipartFactory;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class GuardPlanPresenter extends Chainable<GuardPlanPresenter> {

    private EhcapBaseActivity activity;

    public GuardPlanPresenter(EhcapBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Results split three ways. A list with at least one plan goes to onSuccess, a null or empty
     * body goes to onFinish with no data, and a PostOkModel message goes to onFailure after the
     * base handling. The plan type is fixed to ECG_MEASURE.
     */
    public void fetchGuardPlans(String uid, EmptyCallback<List<GuardPlanBean>> callback) {
        activity.patientApi.getGuardPlans(uid, "ECG_MEASURE").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<GuardPlanBean>>>(activity, enabled, active) {
                    @Override
                    public void onNext(Response<List<GuardPlanBean>> listResponse) {
                        onResponse(listResponse);
                    }

                    public void onResponse(Response<List<GuardPlanBean>> response) {
                        if (response.body() != null && !response.body().isEmpty()) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        callback.onFailure(postOkModel.getMessage());
                    }
                });
    }

    /**
     * The response body goes straight to onSuccess and may be null. Error models are left to
     * ModelSubscriber alone, so the callback gets nothing on failure.
     */
    public void fetchGuardPlan(String id, String planId, EmptyCallback<GuardPlanBean> callback) {
        activity.patientApi.getGuardPlan(id, planId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<GuardPlanBean>>(activity, enabled, active) {
                    @Override
                    public void onNext(Response<GuardPlanBean> listResponse) {
                        onResponse(listResponse);
                    }

                    public void onResponse(Response<GuardPlanBean> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }

    public void updateGuardPlan(String remindId, String planId, EmptyCallback<PostOkModel> callback) {
        // The multipart form carries two parts: plan_id with the given planId, and plan_type fixed
        // to ECG_MEASURE. remindId is passed separately as the first argument to
        // activateHealthGuard.
        Map<String, RequestBody> builder = MultipartFactory.newBuilder().addParts("plan_id", planId, "plan_type", "ECG_MEASURE").build();
        activity.patientApi.activateHealthGuard(remindId, builder).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<PostOkModel>>(activity, enabled, active) {
                    @Override
                    public void onNext(Response<PostOkModel> listResponse) {
                        onResponse(listResponse);
                    }

                    public void onResponse(Response<PostOkModel> response) {
                        // Like fetchGuardPlan, this passes the body on unchecked and leaves error
                        // models to ModelSubscriber.
                        callback.onSuccess(response.body());
                    }
                });
    }
}
