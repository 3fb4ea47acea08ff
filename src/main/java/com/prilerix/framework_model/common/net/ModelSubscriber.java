/*
 * Base RxJava Subscriber that ties a request to loading and error display. With showProgress set,
 * onStart shows the activity's loading indicator and onCompleted hides it. onError parses a
 * message from the Throwable and shows it on the LoadingView and the activity when allowed. It
 * then passes the parsed PostOkModel to onModelReceived.
 */
package com.prilerix.framework_model.common.net;

import android.text.TextUtils;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.ui.view.LoadingView;

import rx.Subscriber;

public abstract class ModelSubscriber<T> extends Subscriber<T> {
    private BaseActivity activity;
    private boolean showProgress;
    private boolean showErrorToast;
    private LoadingView loadingView;

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onCompleted() {
        if (activity != null) {
            if (showProgress) {
                activity.hideLoading();
            }
        }
    }

    public ModelSubscriber() {
        // With no activity, the loading hooks do nothing, and only an attached LoadingView can
        // show errors.
        showErrorToast = true;
    }

    public ModelSubscriber(BaseActivity activity) {
        this.activity = activity;
        this.showErrorToast = true;
    }

    public ModelSubscriber(BaseActivity activity, boolean showProgress, boolean showErrorToast) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.showErrorToast = showErrorToast;
    }

    @Override
    @Deprecated
    public void onError(Throwable e) {
        e.printStackTrace();
        try {
            String errorMsg = PostOkModel.parseMessage(e);
            if (loadingView != null) {
                loadingView.hideLoading();
                if (!TextUtils.isEmpty(errorMsg) && loadingView != null && showErrorToast) {
                    loadingView.showMessage(errorMsg);
                }
            }
            if (activity != null) {
                // Hidden on error whether or not showProgress was set.
                activity.hideLoading();
                if (!TextUtils.isEmpty(errorMsg)) {
                    if (showErrorToast) {
                        activity.showMessage(errorMsg);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Outside the try, so it runs even when showing the message fails; the hook is empty by
        // default.
        onModelReceived(PostOkModel.parseModel(e));
    }

    public void onModelReceived(PostOkModel okModel) {

    }

    @Override
    public void onStart() {
        // Rx calls onStart before any item is emitted, so the indicator appears before the
        // request's result.
        super.onStart();
        if (activity != null) {
            if (showProgress) {
                activity.showLoading();
            }
        }
    }
}
