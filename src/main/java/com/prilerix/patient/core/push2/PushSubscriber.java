package com.prilerix.patient.core.push2;

import com.prilerix.framework_common.bean.common.PushModel;
import com.google.gson.Gson;

import i.e_2;

import retrofit2.Response;

public class PushSubscriber {

    e_2<Response<PushModel>> pushObservable;

    public PushSubscriber(e_2<Response<PushModel>> pushObservable) {
        this.pushObservable = pushObservable;
    }

    /**
     * Prints the response code, message and body as JSON. Errors go to the error callback and are
     * not thrown back to the caller.
     */
    public void subscribePush() {

        pushObservable
                .a(i.a.b.a_2.a())
                .b(i.h.a_2.c())
                .a(pushModelResponse -> {

                    System.out.println("p:" + pushModelResponse.code() + "..." + pushModelResponse.message());
                    System.out.println(new Gson().toJson(pushModelResponse.body()));

                }, throwable -> com.google.a.a.a.a.a.a_2.a(throwable));
    }

}
