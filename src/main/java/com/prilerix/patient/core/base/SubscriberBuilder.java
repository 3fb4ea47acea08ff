/*
 * Builds a ModelSubscriber tied to an EhcapBaseActivity and configured by chained options: show a
 * loading dialog on start, toast a message on each result, and finish the activity after a result.
 * The setters return the raw SubscriberBuilder type, so a chain ending in buildSubscriber yields a
 * raw ModelSubscriber rather than ModelSubscriber<T>.
 */
package com.prilerix.patient.core.base;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_model.common.net.ModelSubscriber;

public class SubscriberBuilder<T> {
    private boolean showProgress;
    private String toastMessage;
    private boolean finishOnSuccess;
    private EhcapBaseActivity activity;

    public SubscriberBuilder(EhcapBaseActivity activity) {
        this.activity = activity;
    }

    public SubscriberBuilder showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public SubscriberBuilder toastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
        return this;
    }

    public SubscriberBuilder finishOnSuccess(boolean finishOnSuccess) {
        this.finishOnSuccess = finishOnSuccess;
        return this;
    }

    public ModelSubscriber<T> buildSubscriber() {
        return new ModelSubscriber<T>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(T t) {
                // Runs once per emitted item, so a stream of several items toasts and calls finish
                // several times; an empty or null message shows nothing.
                if (!TextUtils.isEmpty(toastMessage)) {
                    activity.showMessage(toastMessage);
                }
                // The dialog is hidden here and in onModelReceived, not in onCompleted.
                if (showProgress) {
                    activity.hideLoading();
                }
                if (finishOnSuccess) {
                    activity.finish();
                }
            }

            @Override
            public void onModelReceived(PostOkModel err) {
                // The base handling runs first, then the loading dialog is closed.
                super.onModelReceived(err);
                if (showProgress) {
                    activity.hideLoading();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (showProgress) {
                    activity.showLoading();
                }
            }


        };
    }
}
