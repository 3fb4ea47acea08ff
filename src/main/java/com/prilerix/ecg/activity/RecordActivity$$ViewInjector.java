/*
 * Binds the six view fields of RecordActivity from a layout source and clears them again. inject
 * asks the ButterKnife finder for each view by resource id, casts it to the field's type and
 * stores it directly in the activity's package-private field; the quoted field name is the label
 * the finder uses when it reports a missing view. reset sets the same six fields back to null so
 * the activity no longer holds the views, and it must list exactly the fields inject fills.
 */
package com.prilerix.ecg.activity;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.ecg.R;

public class RecordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.prilerix.ecg.activity.RecordActivity target, Object source) {
        target.mToolbarPatientDetail = (Toolbar)finder.findRequiredView(source, R.id.toolbar_patient_detail, "field \'mToolbarPatientDetail\'");
        target.mTvEcgPatientDetail = (TextView)finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field \'mTvEcgPatientDetail\'");
        target.mIvToolbar = (ImageView)finder.findRequiredView(source, R.id.iv_toolbar, "field \'mIvToolbar\'");
        target.mBtPSelectSave = (TextView)finder.findRequiredView(source, R.id.bt_p_select_save, "field \'mBtPSelectSave\'");
        target.mLlPdBt = (LinearLayout)finder.findRequiredView(source, R.id.ll_pd_bt, "field \'mLlPdBt\'");
        target.mFlFragment = (FrameLayout)finder.findRequiredView(source, R.id.fl_fragment, "field \'mFlFragment\'");
    }

    public static void reset(com.prilerix.ecg.activity.RecordActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mFlFragment = null;
    }
}
