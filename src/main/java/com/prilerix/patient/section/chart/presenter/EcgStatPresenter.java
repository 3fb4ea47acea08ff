/*
 * Fetches ECG statistics through PatientApi, either from a start time with a day count and limit
 * or from a date range, and delivers each response body to the attached EcgStatView. Requests run
 * on the RxJava io scheduler and results arrive on the Android main thread. attachView must be
 * called before any response arrives, since onNext calls the view directly, and a body that
 * Retrofit leaves null is passed on unchanged.
 */
package com.prilerix.patient.section.chart.presenter;

import com.prilerix.framework_common.bean.ecg.EcgStatBean;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import retrofit2.Response;

public class EcgStatPresenter {
    private PatientApi model;
    private EcgStatView view;
    private EhcapBaseActivity activity;

    public EcgStatPresenter(EhcapBaseActivity activity, PatientApi model) {
        this.activity = activity;
        this.model = model;
    }

    public void attachView(PresenterView view) {
        // The cast requires the given view to implement EcgStatView; any other PresenterView
        // throws ClassCastException here.
        this.view = (EcgStatView) view;
    }

    public void loadStatByDate(String startTime, int days, int limit, int patientType) {
        model.getPatientEcgStat(startTime, days, limit, patientType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<EcgStatBean>>(activity, true, true) {
                    @Override
                    public void onNext(Response<EcgStatBean> response) {
                        view.showStat(response.body());
                    }
                });
    }

    public void loadStatByRange(String startDate, String endDate, String term, String favorite) {
        model.getEcgStatByDate(startDate, endDate, term, favorite)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<EcgStatBean>>(activity, true, true) {
                    @Override
                    public void onNext(Response<EcgStatBean> response) {
                        // Both loaders end in the same callback, so the view cannot tell which
                        // query produced a result.
                        view.showStat(response.body());
                    }
                });
    }
}
