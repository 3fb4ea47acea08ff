/*
 * Binds SelfIntroduceActivity's six view fields by id from the source and clears them again.
 * inject runs from ButterKnife.inject(this) in onCreate after setContentView, so each id must be
 * present in activity_self_introduce, or findRequiredView throws and names the field from the
 * quoted description. reset sets all six back to null so the activity stops referencing its views.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class SelfIntroduceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelfIntroduceActivity target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mBtPEdittagSave = (TextView) finder.findRequiredView(source, R.id.bt_p_edittag_save, "field 'mBtPEdittagSave'");
    target.mEtIntroCommondrug = (EditText) finder.findRequiredView(source, R.id.et_intro_commondrug, "field 'mEtIntroCommondrug'");
    target.mEtIntroDangerdrug = (EditText) finder.findRequiredView(source, R.id.et_intro_dangerdrug, "field 'mEtIntroDangerdrug'");
    target.mEtIntroHis = (EditText) finder.findRequiredView(source, R.id.et_intro_his, "field 'mEtIntroHis'");
  }

  public static void reset(SelfIntroduceActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mBtPEdittagSave = null;
    target.mEtIntroCommondrug = null;
    target.mEtIntroDangerdrug = null;
    target.mEtIntroHis = null;
  }
}
