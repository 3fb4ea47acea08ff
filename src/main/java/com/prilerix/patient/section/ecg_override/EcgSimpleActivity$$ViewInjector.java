/*
 * Binds EcgSimpleActivity's six annotated views from its layout and clears them again. inject has
 * to run before any of those fields is read.
 */
package com.prilerix.patient.section.ecg_override;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EcgSimpleActivity$$ViewInjector {
    /**
     * Every view is required: a missing id fails with an error naming the field, and a wrong view
     * type fails the cast, for example if tl_ecg_reference is not a TabLayout. bt_p_select_save is
     * bound as a TextView.
     */
    public static void inject(ButterKnife.Finder finder, EcgSimpleActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail,
                "field 'mToolbarPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail,
                "field 'mTvEcgPatientDetail'");
        target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mTlEcgReference = (TabLayout) finder.findRequiredView(source, R.id.tl_ecg_reference,
                "field 'mTlEcgReference'");
        target.mVpEcgReference = (ViewPager) finder.findRequiredView(source, R.id.vp_ecg_reference,
                "field 'mVpEcgReference'");
    }

    /**
     * Clears the same six fields, so the activity holds no views after a reset.
     */
    public static void reset(EcgSimpleActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mTlEcgReference = null;
        target.mVpEcgReference = null;
    }
}
