/*
 * Binds the five views of the common-problems screen to NormalProblemActivity's fields in inject
 * and nulls them again in reset; each findRequiredView call throws if its id is missing from
 * source, naming the field in the message.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class NormalProblemActivity$$ViewInjector {
  /**
   * NormalProblemActivity.onCreate reaches this through ButterKnife.inject right after
   * setContentView, before it uses any of these fields.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.aboutme.activity.NormalProblemActivity target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    target.mWvNormalProblem = (WebView) finder.findRequiredView(source, R.id.wv_normal_problem, "field 'mWvNormalProblem'");
  }

  public static void reset(com.prilerix.patient.section.aboutme.activity.NormalProblemActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mWvNormalProblem = null;
  }
}
