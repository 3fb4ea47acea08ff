/*
 * Binds the ten view fields of AddPatientActivity to views from its layout by resource id, and
 * clears them again. inject looks up each id in source through the ButterKnife finder, casts the
 * result to the field's declared type and assigns it. reset sets the same fields back to null.
 * inject must run after the layout is set, because every lookup is required.
 */
package com.prilerix.patient.section.greendao;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class AddPatientActivity$$ViewInjector {
  /**
   * If an id is absent from source, the finder raises an error that quotes the field description
   * given as the third argument. A view of a different type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final AddPatientActivity target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    target.mEtGreendaoPageName = (EditText) finder.findRequiredView(source, R.id.et_greendao_page_name, "field 'mEtGreendaoPageName'");
    target.mEtGreendaoPageSex = (TextView) finder.findRequiredView(source, R.id.et_greendao_page_sex, "field 'mEtGreendaoPageSex'");
    target.mEtGreendaoPagePhonenumber = (EditText) finder.findRequiredView(source, R.id.et_greendao_page_phonenumber, "field 'mEtGreendaoPagePhonenumber'");
    target.mEtGreendaoPageIdnumber = (EditText) finder.findRequiredView(source, R.id.et_greendao_page_idnumber, "field 'mEtGreendaoPageIdnumber'");
    target.mBtnSavePatient = (Button) finder.findRequiredView(source, R.id.btn_save_patient, "field 'mBtnSavePatient'");
  }

  /**
   * Drops every reference inject set, so the activity no longer holds its views.
   */
  public static void reset(AddPatientActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mIvToolbar = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mEtGreendaoPageName = null;
    target.mEtGreendaoPageSex = null;
    target.mEtGreendaoPagePhonenumber = null;
    target.mEtGreendaoPageIdnumber = null;
    target.mBtnSavePatient = null;
  }
}
