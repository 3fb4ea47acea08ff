/*
 * Binds the nine views of the contact-address screen into AddContractAddressActivity's fields and
 * clears them again. inject looks up each view by id in source and casts it: a toolbar with its
 * title text, the save text, a button layout, two autocomplete fields, two edit texts and a
 * contacts icon. reset nulls the same nine fields, so inject must run before any of them is used.
 */
package com.prilerix.patient.section.enmergency;

import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class AddContractAddressActivity$$ViewInjector {
  /**
   * Each lookup is a required one; the quoted string names the field the view is meant for.
   */
  public static void inject(ButterKnife.Finder finder, final AddContractAddressActivity target, Object source) {
    target.toolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'toolbarPatientDetail'");
    target.tvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'tvEcgPatientDetail'");
    target.btPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'btPSelectSave'");
    target.llPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'llPdBt'");
    target.etAddContractHome = (AutoCompleteTextView) finder.findRequiredView(source, R.id.et_add_contract_home, "field 'etAddContractHome'");
    target.etAddContractDoor = (AutoCompleteTextView) finder.findRequiredView(source, R.id.et_add_contract_door, "field 'etAddContractDoor'");
    target.etDcontractName = (EditText) finder.findRequiredView(source, R.id.et_dcontract_name, "field 'etDcontractName'");
    target.etDcontractPhone = (EditText) finder.findRequiredView(source, R.id.et_dcontract_phone, "field 'etDcontractPhone'");
    target.ivInsertContactsSelect = (ImageView) finder.findRequiredView(source, R.id.iv_insert_contacts_select, "field 'ivInsertContactsSelect'");
  }

  /**
   * Only the view fields are touched; the activity's other state is left as it is.
   */
  public static void reset(AddContractAddressActivity target) {
    target.toolbarPatientDetail = null;
    target.tvEcgPatientDetail = null;
    target.btPSelectSave = null;
    target.llPdBt = null;
    target.etAddContractHome = null;
    target.etAddContractDoor = null;
    target.etDcontractName = null;
    target.etDcontractPhone = null;
    target.ivInsertContactsSelect = null;
  }
}
