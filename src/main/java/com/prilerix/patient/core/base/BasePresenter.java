/*
 * Base for presenters that get Gson, the PatientApi objects, the current patient and both session
 * providers injected from the patient component while being constructed. Each presenter then runs
 * a single Rx stream that the subclass builds.
 */
package com.prilerix.patient.core.base;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.DoctorSessionProvider;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.net.PatientSessionProvider;
import com.prilerix.patient.core.di.PatientComponent;
import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public abstract class BasePresenter {
    public Gson gson;
    public PatientApi dataManager;
    public EhPatient user;
    protected PatientSessionProvider service;
    protected DoctorSessionProvider repository;
    protected PatientApi cacheManager;
    protected PatientApi preferences;

    private Subscription subscription;

    public BasePresenter(PatientComponent component) {
        component.inject(this);
    }


    /**
     * A null observable means nothing runs and the subscriber gets no callbacks; each call
     * replaces the stored subscription with the latest one.
     */
    public void execute(Subscriber subscriber) {
        Observable observable = createObservable();
        if (observable != null) {
            subscription = observable.subscribe(subscriber);
        }
    }

    public abstract Observable createObservable();

}
