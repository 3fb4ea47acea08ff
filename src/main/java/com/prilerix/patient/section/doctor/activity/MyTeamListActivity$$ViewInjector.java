/*
 * Binds the eight annotated view fields of MyTeamListActivity to views found by resource id, and
 * clears them again. The activity's ButterKnife.inject(this) in onCreate depends on this binding,
 * so it must run after setContentView has installed a layout that holds every one of these ids.
 */
package com.prilerix.patient.section.doctor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class MyTeamListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyTeamListActivity target, Object source) {
        View view;
        // findRequiredView throws, quoting the field description string, when the id is absent. A
        // layout lacking any of these ids therefore stops onCreate rather than leaving a null
        // field, and each cast below must match the view class in the layout.
        view = finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
        target.mToolbarPatientDetail = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
        target.mTvEcgPatientDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
        target.mIvToolbar = (ImageView) view;
        view = finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
        target.mBtPSelectSave = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
        target.mLlPdBt = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lv_doc, "field 'mLvDoc'");
        target.mLvDoc = (ListView) view;
        view = finder.findRequiredView(source, R.id.srl_doctor_list, "field 'mSrlDoctorList'");
        target.mSrlDoctorList = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
        target.mTvNoData = (TextView) view;
    }

    /**
     * Sets every bound field back to null so the views can be released; any later access to them
     * meets null.
     */
    public static void reset(MyTeamListActivity target) {
        target.mToolbarPatientDetail = null;
        target.mTvEcgPatientDetail = null;
        target.mIvToolbar = null;
        target.mBtPSelectSave = null;
        target.mLlPdBt = null;
        target.mLvDoc = null;
        target.mSrlDoctorList = null;
        target.mTvNoData = null;
    }
}
