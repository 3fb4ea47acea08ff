/*
 * Loads one doctor's profile by huid, either straight from PatientApi or from the local database
 * first and then from the network. The remote path unwraps the Retrofit response body and writes
 * each result back to the database under the same huid, so a later cached read finds it. The
 * PatientApi field is filled from the patient component in the constructor, so that component must
 * exist before a loader is built.
 */
package com.prilerix.patient.section.doctor;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.framework_common.db.DbHelper;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.Response;

public class DoctorLoader {
    @Inject
    PatientApi service;
    private String huid;

    public DoctorLoader(String huid) {
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);
        this.huid = huid;
    }

    public Observable<DoctorBean> load() {
        return fetchRemote();
    }

    public Observable<DoctorBean> loadWithCache() {
        // concatWith subscribes to the network only after the cache source completes, so a
        // subscriber sees at most one cached doctor and then the fresh one.
        return fetchCache().concatWith(fetchRemote());
    }

    private Observable<DoctorBean> fetchRemote() {
        // The request runs on the io scheduler and results arrive on the main thread, so the body
        // unwrap and saveToCache also run on the main thread.
        return service.getDoctor(huid, "normal").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(Response::body).doOnNext(this::saveToCache);
    }

    // 本地缓存的医生信息，没有缓存时只结束
    private Observable<DoctorBean> fetchCache() {
        // With subscribeOn set to the main thread, the database query in call runs on the main
        // thread.
        return Observable.create(new Observable.OnSubscribe<DoctorBean>() {
            @Override
            public void call(Subscriber<? super DoctorBean> subscriber) {
                DoctorBean save = DbHelper.queryFirstByField(DoctorBean.class, "huid", huid);
                if (save != null) {
                    subscriber.onNext(save);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    private void saveToCache(DoctorBean doctorBean) {
        // The row is keyed by this loader's huid rather than a value read from the bean, so it
        // matches what fetchCache queries.
        DbHelper.saveOrUpdateByField(doctorBean, "huid", huid);
    }
}
