/*
 * Binds the nine annotated view fields of ServiceIntroduceActivity to views found in source, and
 * clears them again. inject looks up each id with findRequiredView, which throws if the id is
 * absent and uses the quoted field description in its error. It then casts the view to the field's
 * type. reset nulls all nine so the activity holds no view references.
 */
package com.prilerix.patient.section.enmergency;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ServiceIntroduceActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ServiceIntroduceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mToolbarPatientDetail = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mIvToolbar = (ImageView) view;
        view = finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        // The view is cast to TextView, so the layout may use a TextView or any subclass such as
        // Button under this id.
        target.mBtPSelectSave = (TextView) view;
        view = finder.findRequiredView(source, R.id.cb_reg_procotol, "field 'mCbRegProcotol'");
        target.mCbRegProcotol = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_service_introduce_procotol, "field 'mTvServiceIntroduceProcotol'");
        target.mTvServiceIntroduceProcotol = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_service_introduce_activate, "field 'mBtnServiceIntroduceActivate'");
        target.mBtnServiceIntroduceActivate = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_service_introduce_cancle, "field 'mBtnServiceIntroduceCancle'");
        target.mBtnServiceIntroduceCancle = (Button) view;
        view = finder.findRequiredView(source, R.id.wv_agreement, "field 'mWvAgreement'");
        // A layout view of another type under any of these ids fails at its cast with a
        // ClassCastException.
        target.mWvAgreement = (WebView) view;
    }

    public static void reset(ServiceIntroduceActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mCbRegProcotol = null;
        target.mTvServiceIntroduceProcotol = null;
        target.mBtnServiceIntroduceActivate = null;
        target.mBtnServiceIntroduceCancle = null;
        target.mWvAgreement = null;
    }
}
