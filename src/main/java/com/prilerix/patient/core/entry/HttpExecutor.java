package com.prilerix.patient.core.entry;

import com.prilerix.patient.EhcPatientApplication;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Prepares plain OkHttp requests of the entry screens (e.g. the SMS captcha) on the app's shared
 * client, the one with the app-info and JSON interceptors but no login token.
 */
public class HttpExecutor {

    /**
     * A call for the request; the caller enqueues or executes it.
     */
    public static Call execute(Request request) {
        return EhcPatientApplication.getInstance().getPatientComponent().getOkHttpClient().newCall(request);
    }
}
