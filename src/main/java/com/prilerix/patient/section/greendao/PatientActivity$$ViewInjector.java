/*
 * Binds the six views of PatientActivity's layout to its fields and clears them again: inject
 * looks each one up by id in the source and casts it to the field's type, and reset sets every
 * field back to null.
 */
package com.prilerix.patient.section.greendao;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class PatientActivity$$ViewInjector {
  /**
   * The third argument of each lookup names the field, for the error ButterKnife raises when the
   * id is absent from the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.greendao.PatientActivity target, Object source) {
    target.mLvPatient = (android.widget.ListView) finder.findRequiredView(source, R.id.lv_patient, "field 'mLvPatient'");
    target.mToolbarPatientDetail = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mIvToolbar = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
    target.mBtPSelectSave = (android.widget.TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
  }

  public static void reset(com.prilerix.patient.section.greendao.PatientActivity target) {
    target.mLvPatient = null;
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mIvToolbar = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
  }
}
