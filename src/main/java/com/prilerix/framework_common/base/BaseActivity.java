/*
 * Base screen that the app's activities can extend to get shared loading, toast and keyboard
 * handling through the PresenterView and LoadingView contracts. The loading and toast methods wrap
 * their UI work in runOnUiThread, so a presenter may call them from a background thread. One
 * ProgressDialogHelper is created lazily and reused by hideLoading and onDestroy. onDestroy and
 * onBackPressed hide the soft keyboard when a view holds focus.
 */
package com.prilerix.framework_common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_common.ui.view.LoadingView;
import com.prilerix.framework_common.util.ProgressDialogHelper;
import com.prilerix.framework_common.util.UiHelper;

/**
 * BaseActivity
 */
public class BaseActivity extends AppCompatActivity implements PresenterView, LoadingView {




    /**
     * Null until the first showLoading, and hideLoading and onDestroy check for null, so calling
     * them before any loading was shown does nothing.
     */
    private ProgressDialogHelper loadingDialog; //加载中进度条


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public void showLoading() { //显示进度条
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogHelper();
        }
        // Skips showing the dialog once the activity is finishing, so no dialog is attached to a
        // window being torn down; the helper is still created first.
        if (getContext2() == null || isFinishing()) {
            return;
        }
        runOnUiThread(() -> loadingDialog.showProgress(getContext2()));
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            runOnUiThread(() -> loadingDialog.dismissProgress());
        }
    }


    @Override
    public void showMessage(String msg) {  //显示普通msg
        runOnUiThread(() -> {
            if (getContext2() == null && isFinishing()) {
                return;
            }
            UiHelper.showShortToast(getContext2(), msg);
        });


    }


    public void showToastResId(int id) {

        runOnUiThread(() ->

        {
            if (getContext2() == null && isFinishing()) {
                return;
            }
            UiHelper.showShortToastById(getContext2(), id);
        });
    }


    @Override
    public Context getContext2() { //返回当前活动
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {   //关闭dialog，销毁loadingDailog
            loadingDialog.dismissProgress();
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when the window's soft input mode is not
        // SOFT_INPUT_STATE_HIDDEN and some view has focus, because hideSoftInputFromWindow needs
        // that view's window token.
        if (imm != null &&
                (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)) {

            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }


    }

    /**
     * Every branch ends in super.onBackPressed, so back navigation always proceeds; the
     * focused-view branch only hides the keyboard first.
     */
    @Override
    public void onBackPressed() { //按back键关闭
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        if (manager != null && (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)) {
            if (getCurrentFocus() != null) {

                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();

        }

    }
}
