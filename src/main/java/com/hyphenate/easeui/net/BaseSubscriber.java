/*
 * Base RxJava subscriber in which subclasses supply onNext and onCompleted, while all of them
 * share onError. onError prints the error and, if a view was attached, hides its loading state and
 * toasts the text that HandleException derives.
 */
package com.hyphenate.easeui.net;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private ILoadDataView mLoadDataView;

    public void attachView(ILoadDataView loadDataView) {
        this.mLoadDataView = loadDataView;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        ThrowableExtension.printStackTrace(e);
        // Any exception from the view or the message lookup is printed and swallowed, so it does
        // not escape onError.
        try {
            if (mLoadDataView != null) {
                mLoadDataView.hideLoading();
                String message = HandleException.handleException(e);
                if (!TextUtils.isEmpty(message) && mLoadDataView != null) {
                    mLoadDataView.showToastMessage(message);
                }
            }
        } catch (Exception e1) {
            ThrowableExtension.printStackTrace(e1);
        }
    }

    @Override
    public abstract void onCompleted();
}
