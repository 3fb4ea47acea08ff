/*
 * Loads the data a ChannelView shows: a channel through a ChannelPresenter, the ICE call list
 * while the patient's ICE service is available, and ECG_MEASURE home data for a seven-day window.
 * Every request runs on the io scheduler and delivers on the Android main thread, and each result
 * or error goes to one matching ChannelView method. loadIceCalls follows the same
 * account-then-calls flow as ConsultPresenter.refresh. It also treats a null account body as
 * expired and reports the expired case through onIceServiceExpired.
 */
package com.prilerix.patient.section.fragment.mvp;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.bean.patient.home.HomeBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.bean.IceCallModel;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import rx.Observable;

import java.util.List;

import retrofit2.Response;

public class IceCallPresenter extends PresenterHolder<ChannelView> {

    private PatientApi dataService;
    private EhcapBaseActivity activity;

    private ChannelPresenter channelPresenter;

    public IceCallPresenter(EhcapBaseActivity activity) {
        this.activity = activity;
        dataService = activity.patientApi;
        channelPresenter = new ChannelPresenter(activity);
    }

    public void fetchChannel(String uid) {
        // Channel failures go to showChannelError, kept apart from the showLoadError used for home
        // data.
        channelPresenter.enable().disable().fetchChannel(uid, new EmptyCallback<ChannelBean>() {
            @Override
            public void onSuccess(ChannelBean channelBean) {
                presenter.showChannel(channelBean);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                presenter.showChannelError(info);
            }
        });
    }

    public void loadIceCalls() {
        dataService.getPatientAccount("full").subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(expireupdateResponse -> {
                    // ICE calls are only loaded while the ICE service is still valid
                    Observable<Response<List<IceCallModel>>> result;
                    // This lambda runs on the io thread because observeOn follows flatMap, so
                    // onIceServiceExpired is called off the main thread.
                    final EhPatientDetail EhPatientDetail = expireupdateResponse.body();
                    // A null body or an empty expiry counts as expired. A set expiry is checked
                    // against the ICE account by isIceServiceAvalible, and only a pass leads to
                    // getIceCalls. Both other cases emit Observable.empty, so showIceCalls is
                    // never called for them.
                    if (EhPatientDetail == null || TextUtils.isEmpty(EhPatientDetail.getIce_expire())) {
                        presenter.onIceServiceExpired();
                        result = Observable.empty();
                    } else {
                        if (EhPatientDetail.isIceServiceAvalible(EhPatientDetail.getIce_account(), EhPatientDetail.getIce_expire())) {
                            result = dataService.getIceCalls();
                        } else {
                            presenter.onIceServiceExpired();
                            result = Observable.empty();
                        }
                    }
                    return result;
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<IceCallModel>>>(activity, true, false) {
                    @Override
                    public void onNext(Response<List<IceCallModel>> response) {
                        onResponse(response);
                    }

                    // Reached only from getIceCalls; the body list goes to the view unchecked and
                    // may be null.
                    public void onResponse(Response<List<IceCallModel>> response) {
                        presenter.showIceCalls(response.body());
                    }
                });
    }

    public void loadHomeData() {
        // The window runs from offsetDays(-7) to offsetDays(0), both formatted as yyyy-MM-dd, so
        // with today as the end the start is seven days earlier.
        String start = DateFormatUtil.format(DateUtils.offsetDays(-7), "yyyy-MM-dd");
        String end = DateFormatUtil.format(DateUtils.offsetDays(0), "yyyy-MM-dd");
        dataService.getHome(start, end, "ECG_MEASURE")
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<HomeBean>>(activity, true, false) {
                    @Override
                    public void onNext(Response<HomeBean> response) {
                        onResponse(response);
                    }

                    public void onResponse(Response<HomeBean> response) {
                        // The home body goes to the view as it is, without a null check.
                        presenter.showHome(response.body());
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        activity.runOnUiThread(() -> presenter.showLoadError(postOkModel.getMessage()));
                    }
                });
    }
}
