/*
 * Binds GreenDaoActivity's view fields to views from its layout by id, and clears them again.
 * inject looks up each id through the ButterKnife finder on the given source and casts the result
 * to the field's type. reset sets the same ten fields back to null.
 */
package com.prilerix.patient.section.fragment;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GreenDaoActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, so every listed id must exist in
   * the inflated layout. Each cast must match the view class declared there.
   */
  public static void inject(ButterKnife.Finder finder, final GreenDaoActivity target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mLlGreendaoOutpatient = (LinearLayout) finder.findRequiredView(source, R.id.ll_greendao_outpatient, "field 'mLlGreendaoOutpatient'");
    target.mLlGreendaoHospital = (LinearLayout) finder.findRequiredView(source, R.id.ll_greendao_hospital, "field 'mLlGreendaoHospital'");
    target.mLlGreendaoSurgery = (LinearLayout) finder.findRequiredView(source, R.id.ll_greendao_surgery, "field 'mLlGreendaoSurgery'");
    target.mLvGreendaoHistoryorder = (ListView) finder.findRequiredView(source, R.id.lv_greendao_historyorder, "field 'mLvGreendaoHistoryorder'");
    target.mTvGreendaoHistoryOrder = (TextView) finder.findRequiredView(source, R.id.tv_greendao_history_order, "field 'mTvGreendaoHistoryOrder'");
    target.mLine = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLlTips = (LinearLayout) finder.findRequiredView(source, R.id.ll_tips, "field 'mLlTips'");
    target.mSrlRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
  }

  /**
   * Clears only the fields; the views themselves and anything set on them are left as they are.
   */
  public static void reset(GreenDaoActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mLlGreendaoOutpatient = null;
    target.mLlGreendaoHospital = null;
    target.mLlGreendaoSurgery = null;
    target.mLvGreendaoHistoryorder = null;
    target.mTvGreendaoHistoryOrder = null;
    target.mLine = null;
    target.mLlTips = null;
    target.mSrlRefresh = null;
  }
}
