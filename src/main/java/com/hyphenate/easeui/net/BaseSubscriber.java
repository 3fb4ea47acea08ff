package com.hyphenate.easeui.net;

import android.text.TextUtils;

import com.google.a.a.a.a.a.a_2;

import i.k;

public abstract class BaseSubscriber<T> extends k<T> {

    private ILoadDataView mLoadDataView;

    public void attachView(ILoadDataView loadDataView) {
        this.mLoadDataView = loadDataView;
    }

    @Override
    public abstract void onNext(T t);

    /**
     * Loading is hidden and a message shown only when a view is attached. Exceptions from that
     * handling are caught, so onError itself does not throw.
     */
    @Override
    public void onError(Throwable e) {
        a_2.a(e);
        try {
            if (mLoadDataView != null) {
                mLoadDataView.hideLoading();
                String message = HandleException.handleException(e);
                if (!TextUtils.isEmpty(message) && mLoadDataView != null) {
                    mLoadDataView.showToastMessage(message);
                }
            }
        } catch (Exception e1) {
            a_2.a(e1);
        }
    }

    @Override
    public abstract void onCompleted();
}
