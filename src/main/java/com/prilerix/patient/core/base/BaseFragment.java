/*
 * Base fragment for patient screens that keeps the hosting EhcapBaseActivity, the application and
 * the logged-in patient, and gets Gson, a date format and PatientApi injected through the patient
 * component. Once the activity is created, it looks for a patient that has a bean, trying memory,
 * then saved state, then the activity's login check, and opens LoginActivity if none is found. The
 * loading dialog and toasts are posted to the host's UI thread. Subclasses get one onCleanup call
 * per instance.
 */
package com.prilerix.patient.core.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_common.util.ProgressDialogHelper;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.entry.LoginActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;

public class BaseFragment extends Fragment implements PresenterView {
    public Gson gson;
    public SimpleDateFormat dateFormat;
    public EhcPatientApplication application;
    public EhPatient user;
    public EhcapBaseActivity activity;
    public PatientApi userModel;
    private ProgressDialogHelper progressDialog;
    /**
     * Set once onCleanup has run and not reset in this class, so an instance whose view is
     * recreated does not clean up again.
     */
    public boolean cleanedUp = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("BaseFragment", "onAttach");
        // Throws ClassCastException if the host is not an EhcapBaseActivity; the loading, toast
        // and redirect helpers below all use this field.
        activity = (EhcapBaseActivity) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("BaseFragment", "onCreate");
        application = (EhcPatientApplication) getActivity().getApplication();
        // Fills gson, dateFormat and userModel, so these are null until onCreate has run.
        application.getPatientComponent().inject(this);
        user = application.getCurrentUser();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.e("BaseFragment", "onCreate");
        // Restore the user saved in onSaveInstanceState when it got lost
        if (savedInstanceState != null) {
            // A patient without a bean counts as missing, just like a null patient.
            if (user == null || user.getBean()==null) {
                user = (EhPatient) savedInstanceState.getSerializable("user");
            }
        }
        if (user == null || user.getBean()== null) {
            EhcapBaseActivity ehcapBaseActivity=(EhcapBaseActivity) getActivity();
             // Lets the activity restore the session before the patient is read again from the
             // application; only if that also fails does the fragment leave for login.
             ehcapBaseActivity.checkLoginState();
            user = application.getCurrentUser();
            if (user == null||user.getBean()== null) {
                redirectToLogin();
            }
        }
    }

    /**
     * Finishing the host after starting LoginActivity takes it off the back stack, so Back from
     * login does not return here.
     */
    private void redirectToLogin() {
        EhcPatientApplication.getInstance().closeEntryActivity();
        startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("BaseFragment", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("BaseFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("BaseFragment", "onPause");
        // Runs cleanup as soon as the host starts finishing instead of waiting for onDestroyView;
        // cleanUp keeps it to one call.
        if (activity != null && activity.isFinishing()) {
           cleanUp();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("BaseFragment", "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("BaseFragment", "onDestroyView");
        cleanUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("BaseFragment", "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("BaseFragment", "onDetach");
    }


    public void showLoading() {
        // The helper is created lazily and reused, so hideLoading dismisses the same dialog that
        // this call showed.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogHelper();
        }
        if (getViewContext() != null && !getActivity().isFinishing()) {

            activity.runOnUiThread(() -> progressDialog.showProgress(activity));
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (progressDialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismissProgress();
                }
            });
        }
    }

    @Override
    public void showMessage(String msg) {
        activity.runOnUiThread(() -> {
            if (getViewContext() != null || !getActivity().isFinishing()) {
                UiHelper.showShortToast(getViewContext(), msg);
            }
        });
    }

    @Override
    public Context getContext2() {
        return getViewContext();
    }

    public Context getViewContext() {
        return activity;
    }

    public void onError(String be) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onActivityCreated, which relies on EhPatient being
        // Serializable.
        outState.putSerializable("user", user);
    }

    // Calls onCleanup() only once, whichever of onPause or onDestroyView comes first
    private void cleanUp() {
        if (!cleanedUp) {
            onCleanup();
            cleanedUp = true;
        }
    }

    /**
     * Override to release screen resources; it runs from onPause when the host is finishing,
     * otherwise from onDestroyView.
     */
    public void onCleanup() {

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the window is not in the always-hidden input state and a view has focus,
        // since hiding the keyboard needs that view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
