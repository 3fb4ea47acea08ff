/*
 * Binds the four annotated view fields of ServiceProcotolActivity from source, and clears them
 * again. Each findRequiredView throws if the id is missing from the layout and names the field
 * from its quoted description. Each cast fails with a ClassCastException on a type mismatch, and
 * reset nulls all four so no view references remain.
 */
package com.prilerix.patient.section.enmergency;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ServiceProcotolActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ServiceProcotolActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mToolbarPatientDetail = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        // This cast accepts any TextView, Button included.
        target.mBtPSelectSave = (TextView) view;
        view = finder.findRequiredView(source, R.id.webview_service_procotol, "field 'mWebviewServiceProcotol'");
        target.mWebviewServiceProcotol = (WebView) view;
    }

    public static void reset(ServiceProcotolActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mBtPSelectSave = null;
        target.mWebviewServiceProcotol = null;
    }
}
