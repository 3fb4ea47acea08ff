/*
 * Wraps an RxJava observable of Retrofit push responses. subscribePush runs the upstream work on
 * the IO scheduler and delivers results on the Android main thread. Each response's HTTP code,
 * message and body as JSON are printed to standard output, and an error only has its stack trace
 * printed.
 */
package com.prilerix.patient.core.push;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.prilerix.framework_common.bean.common.PushModel;
import com.google.gson.Gson;

import rx.Observable;

import retrofit2.Response;

public class PushSubscriber {

    Observable<Response<PushModel>> pushObservable;

    public PushSubscriber(Observable<Response<PushModel>> pushObservable) {
        this.pushObservable = pushObservable;
    }

    public void subscribePush() {

        // The Subscription is not kept, so nothing here can cancel it.
        pushObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(pushModelResponse -> {

                    System.out.println("p:" + pushModelResponse.code() + "..." + pushModelResponse.message());
                    // A null body is written by Gson as the text null.
                    System.out.println(new Gson().toJson(pushModelResponse.body()));

                }, throwable -> ThrowableExtension.printStackTrace(throwable));
    }

}
