/*
 * ButterKnife view binder for AboutUsActivity: it looks up each annotated view by id and assigns
 * it to the matching activity field, and reset clears the same fields again.
 */
package com.prilerix.patient;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutUsActivity$$ViewInjector {

    /**
     * Each lookup goes through findRequiredView, and the quoted field name is used in the failure
     * message when an id is absent from the source.
     */
    public static void inject(ButterKnife.Finder finder, AboutUsActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mIvLabel = (ImageView) finder.findRequiredView(source, R.id.iv_label, "field 'mIvLabel'");
        target.mTvCompany = (TextView) finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    }

    /**
     * Sets every field bound by inject back to null, so the activity holds no further references
     * to the views.
     */
    public static void reset(AboutUsActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mIvLabel = null;
        target.mTvCompany = null;
    }
}
