/*
 * Binds the fifteen views of the emergency-info layout to the matching fields of
 * AddEnmergencyInfoActivity, and can clear them again. inject looks up each view by resource id
 * through the Finder from the given source and casts it to the field's declared type. reset sets
 * the same fields back to null.
 */
package com.prilerix.patient.section.enmergency;

import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

// Injector for AddEnmergencyInfoActivity
public class AddEnmergencyInfoActivity$$ViewInjector {
  /**
   * Every lookup is required. A missing id makes findRequiredView fail with the quoted field
   * description, and a view of another class fails the cast with a ClassCastException, so the
   * layout and the field types must change together. Fields are assigned in order, so a failure
   * part way leaves the earlier fields set and the later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.enmergency.AddEnmergencyInfoActivity target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    target.mTvEnmergencyName = (TextView) finder.findRequiredView(source, R.id.tv_enmergency_name, "field 'mTvEnmergencyName'");
    target.mTvEnmergencyPhonenumber = (TextView) finder.findRequiredView(source, R.id.tv_enmergency_phonenumber, "field 'mTvEnmergencyPhonenumber'");
    target.mTvEnmergencyCardnumber = (EditText) finder.findRequiredView(source, R.id.tv_enmergency_cardnumber, "field 'mTvEnmergencyCardnumber'");
    target.mEtEnmergencyHomeAddress = (AutoCompleteTextView) finder.findRequiredView(source, R.id.et_enmergency_home_address, "field 'mEtEnmergencyHomeAddress'");
    target.mEtAdress = (AutoCompleteTextView) finder.findRequiredView(source, R.id.et_adress, "field 'mEtAdress'");
    target.mLlAdressName = (LinearLayout) finder.findRequiredView(source, R.id.ll_adress_name, "field 'mLlAdressName'");
    target.mEtDcontractName = (EditText) finder.findRequiredView(source, R.id.et_dcontract_name, "field 'mEtDcontractName'");
    target.mEtDcontractPhone = (EditText) finder.findRequiredView(source, R.id.et_dcontract_phone, "field 'mEtDcontractPhone'");
    target.mIvInsertContactsSelect = (ImageView) finder.findRequiredView(source, R.id.iv_insert_contacts_select, "field 'mIvInsertContactsSelect'");
    target.mBtnEnmergencyNext = (Button) finder.findRequiredView(source, R.id.btn_enmergency_next, "field 'mBtnEnmergencyNext'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so any field added to inject needs a matching
   * line here. After this call, activity code that touches these views would meet null.
   */
  public static void reset(com.prilerix.patient.section.enmergency.AddEnmergencyInfoActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mIvToolbar = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mTvEnmergencyName = null;
    target.mTvEnmergencyPhonenumber = null;
    target.mTvEnmergencyCardnumber = null;
    target.mEtEnmergencyHomeAddress = null;
    target.mEtAdress = null;
    target.mLlAdressName = null;
    target.mEtDcontractName = null;
    target.mEtDcontractPhone = null;
    target.mIvInsertContactsSelect = null;
    target.mBtnEnmergencyNext = null;
  }
}
