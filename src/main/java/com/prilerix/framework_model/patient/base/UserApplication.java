/*
 * Holds process-wide state: the single instance, the current patient, a login flag and the
 * dependency component built from them. onCreate publishes the instance, initializes LitePal,
 * installs an empty patient and builds the component. Each setUser call rebuilds the component so
 * its AppModule carries the new patient, while code that kept an earlier component keeps the
 * patient it was built with. getInstance returns null until onCreate has run.
 */
package com.prilerix.framework_model.patient.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.di.AppComponentBuilder;
import com.prilerix.framework_model.patient.di.AppComponent;
import com.prilerix.framework_model.patient.di.AppModule;
import com.prilerix.framework_model.patient.net.PatientSessionProvider;
import com.prilerix.framework_model.patient.net.DoctorSessionProvider;

import rx.Scheduler;

import org.litepal.LitePal;

/**
 * 用户Application
 */
public class UserApplication extends Application {

    private static UserApplication mInstance;
    private AppComponent mApplicationComponent;
    public boolean isLogin;
    public EhPatient mUser;

    public static UserApplication getInstance() {
        return mInstance;
    }

    /**
     * 获取User. Named getCurrentUser because android.content.ContextWrapper already has a
     * getUser() returning UserHandle.
     */
    public EhPatient getCurrentUser() {
        return mUser;
    }

    /**
     * 设置User
     *
     * @param mUser 用户
     */
    public void setUser(EhPatient mUser) {
        this.mUser = mUser;

        // Rebuilding here ties the component to the new user; without it AppModule would keep
        // supplying the previous one.
        initInjector();
    }

    /**
     * 判断是否登陆
     */
    public synchronized boolean isLogin() {
        return isLogin;
    }

    /**
     * 用户登陆
     */
    public synchronized void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * 获取ApplicationComponent实例，以获取对象
     */
    public AppComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that getInstance works for anything the following steps start.
        mInstance = this;
        LitePal.initialize(this);
        // Starts with an empty EhPatient rather than null, so getCurrentUser returns an object
        // before any login.
        setUser(new EhPatient());
        initStetho();
        initInjector();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so classes in secondary dex
        // files can be loaded once onCreate starts.
        MultiDex.install(this);
    }

    private void initStetho() {
    }

    private void initInjector() {
        mApplicationComponent = AppComponentBuilder
                .builder()
                .appModule(initModule())
                .build();
    }

    /**
     * 初始化注射器模块
     */
    private AppModule initModule() {
        // The doctor provider returns the RxJava io scheduler and the patient provider returns the
        // Android main-thread scheduler; new provider objects are created on every rebuild.
        return new AppModule(mUser, new DoctorSessionProvider() {
            @Override
            public Scheduler getSession() {
                return rx.schedulers.Schedulers.io();
            }
        }, new PatientSessionProvider() {
            @Override
            public Scheduler getSession() {
                return rx.android.schedulers.AndroidSchedulers.mainThread();
            }
        });
    }
}
