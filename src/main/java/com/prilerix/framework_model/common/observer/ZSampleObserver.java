package com.prilerix.framework_model.common.observer;

import android.util.Log;

import rx.Observer;

/**
 * Observer for calls whose failure needs no handling beyond a log line; subclasses give onNext
 * and onCompleted.
 */
public abstract class ZSampleObserver<T> implements Observer<T> {

    @Override
    public void onError(Throwable e) {
        Log.e("ZSampleObserver", "request failed", e);
    }
}
