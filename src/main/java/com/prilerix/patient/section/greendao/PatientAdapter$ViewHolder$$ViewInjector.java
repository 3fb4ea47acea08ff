/*
 * Fills and clears the seven view fields of a PatientAdapter row holder: inject finds each view by
 * id within the row's source view and casts it to the field type, and reset nulls them all.
 */
package com.prilerix.patient.section.greendao;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class PatientAdapter$ViewHolder$$ViewInjector {
  /**
   * Called through ButterKnife.inject from the ViewHolder constructor, once per newly inflated
   * row; recycled rows reuse the holder stored in the view's tag and are not looked up again.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.greendao.PatientAdapter.ViewHolder target, Object source) {
    target.mIvPatientSelect = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_patient_select, "field 'mIvPatientSelect'");
    target.mTvPatientName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_patient_name, "field 'mTvPatientName'");
    target.mTvPatientSex = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_patient_sex, "field 'mTvPatientSex'");
    target.mTvPatientAge = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_patient_age, "field 'mTvPatientAge'");
    target.mTvPatientIdNumber = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_patient_id_number, "field 'mTvPatientIdNumber'");
    target.mTvPatientPhone = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_patient_phone, "field 'mTvPatientPhone'");
    target.mTvPatientEdit = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_patient_edit, "field 'mTvPatientEdit'");
  }

  /**
   * Leaves the holder with no references to the row's views.
   */
  public static void reset(com.prilerix.patient.section.greendao.PatientAdapter.ViewHolder target) {
    target.mIvPatientSelect = null;
    target.mTvPatientName = null;
    target.mTvPatientSex = null;
    target.mTvPatientAge = null;
    target.mTvPatientIdNumber = null;
    target.mTvPatientPhone = null;
    target.mTvPatientEdit = null;
  }
}
