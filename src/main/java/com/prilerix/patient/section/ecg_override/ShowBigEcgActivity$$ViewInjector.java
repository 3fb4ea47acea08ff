/*
 * Binds ShowBigEcgActivity's six annotated views from its layout and clears them again.
 */
package com.prilerix.patient.section.ecg_override;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.github.barteksc.pdfviewer.PDFView;

public class ShowBigEcgActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted field name if an id is missing from the layout. Each
     * cast fails if the view there has another type, for example anything other than a PDFView at
     * pdf_detail.
     */
    public static void inject(ButterKnife.Finder finder, ShowBigEcgActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail,
                "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail,
                "field 'mTvEcgPatientDetail'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mPdfDetail = (PDFView) finder.findRequiredView(source, R.id.pdf_detail, "field 'mPdfDetail'");
        target.mTvEcgResult = (TextView) finder.findRequiredView(source, R.id.tv_ecg_result, "field 'mTvEcgResult'");
    }

    /**
     * Nulls every field set in inject, so the activity holds no views after a reset.
     */
    public static void reset(ShowBigEcgActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mPdfDetail = null;
        target.mTvEcgResult = null;
    }
}
