/*
 * Binds the ten view fields of EditPatientActivity to its layout views by resource id, and clears
 * them again. inject looks up each id in source through the ButterKnife finder, casts it to the
 * field's type and assigns it. reset sets every field back to null.
 */
package com.prilerix.patient.section.greendao;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EditPatientActivity$$ViewInjector {
  /**
   * Each lookup is required, so an id missing from source raises an error that quotes the
   * third-argument description. The sex, birthday and ID-number views are bound as plain TextView.
   */
  public static void inject(ButterKnife.Finder finder, final EditPatientActivity target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    target.mEtPatientName = (EditText) finder.findRequiredView(source, R.id.et_patient_name, "field 'mEtPatientName'");
    target.mEtPatientSex = (TextView) finder.findRequiredView(source, R.id.et_patient_sex, "field 'mEtPatientSex'");
    target.mEtPatientBirthday = (TextView) finder.findRequiredView(source, R.id.et_patient_birthday, "field 'mEtPatientBirthday'");
    target.mEtPatientPhone = (EditText) finder.findRequiredView(source, R.id.et_patient_phone, "field 'mEtPatientPhone'");
    target.mTvPatientIdNumber = (TextView) finder.findRequiredView(source, R.id.tv_patient_id_number, "field 'mTvPatientIdNumber'");
    target.mBtnPatientDelete = (Button) finder.findRequiredView(source, R.id.btn_patient_delete, "field 'mBtnPatientDelete'");
  }

  /**
   * Releases every view reference inject assigned.
   */
  public static void reset(EditPatientActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mEtPatientName = null;
    target.mEtPatientSex = null;
    target.mEtPatientBirthday = null;
    target.mEtPatientPhone = null;
    target.mTvPatientIdNumber = null;
    target.mBtnPatientDelete = null;
  }
}
