/*
 * Loads data for a ConsultView, which is the presenter field inherited from PresenterHolder.
 * fetchChannel and fetchChannelDetail both go through a ChannelPresenter built on the same
 * activity. They differ only in whether the result reaches showChannel or showChannelDetail, and
 * both send failures to showError. refresh reads the full patient account and fetches ICE calls
 * for showIceCalls only while the ICE service is available; otherwise it calls the view's refresh.
 */
package com.prilerix.patient.section.fragment.mvp;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.bean.IceCallModel;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import rx.Observable;

import java.util.List;

import retrofit2.Response;

public class ConsultPresenter extends PresenterHolder<ConsultView> {

    private PatientApi dataService;
    private EhcapBaseActivity activity;

    private ChannelPresenter channelPresenter;

    public ConsultPresenter(EhcapBaseActivity activity) {
        this.activity = activity;
        dataService = activity.patientApi;
        channelPresenter = new ChannelPresenter(activity);
    }

    public void fetchChannel(String uid) {
        channelPresenter.enable().disable().fetchChannel(uid, new EmptyCallback<ChannelBean>() {
            @Override
            public void onSuccess(ChannelBean channelBean) {
                presenter.showChannel(channelBean);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                presenter.showError(info);
            }
        });
    }

    public void fetchChannelDetail(String uid) {
        channelPresenter.enable().disable().fetchChannel(uid, new EmptyCallback<ChannelBean>() {
            @Override
            public void onSuccess(ChannelBean channelBean) {
                presenter.showChannelDetail(channelBean);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                presenter.showError(info);
            }
        });
    }

    public void refresh() {
        // The account is fetched with the full argument, and flatMap picks the next observable
        // based on its body.
        dataService.getPatientAccount("full").subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(expireupdateResponse -> {
                    // ICE calls are only loaded while the ICE service is still valid
                    Observable<Response<List<IceCallModel>>> result;
                    // flatMap runs before observeOn, so this lambda and the view's refresh calls
                    // run on the io thread, not the main thread.
                    final EhPatientDetail EhPatientDetail = expireupdateResponse.body();
                    // An empty or null expiry calls refresh and emits nothing. A non-empty expiry
                    // that isIceServiceAvalible accepts switches to getIceCalls, and a rejected
                    // one also calls refresh and emits nothing. With Observable.empty, the
                    // subscriber's onNext never runs.
                    if (TextUtils.isEmpty(EhPatientDetail.getIce_expire())) {
                        presenter.refresh();
                        result = Observable.empty();
                    } else {
                        if (EhPatientDetail.isIceServiceAvalible(EhPatientDetail.getIce_account(), EhPatientDetail.getIce_expire())) {
                            result = dataService.getIceCalls();
                        } else {
                            presenter.refresh();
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

                    // Only the ICE call branch reaches here, and the body list is handed to the
                    // view as it is.
                    public void onResponse(Response<List<IceCallModel>> response) {
                        presenter.showIceCalls(response.body());
                    }
                });
    }
}
