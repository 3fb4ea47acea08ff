/*
 * Binds the eight view fields of InsertContractActivity to views looked up by id through
 * ButterKnife's finder, and reset nulls the same eight fields again.
 */
package com.prilerix.patient.section.appendinfo;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class InsertContractActivity$$ViewInjector
{
  /**
   * Each view is required. A missing id raises an error naming the field from the last argument,
   * and a view of another class fails at the cast. mBtPSelectSave is bound as a TextView, matching
   * its field type.
   */
  public static void inject(ButterKnife.Finder finder, InsertContractActivity activity, Object source)
  {
    activity.mToolbarPatientDetail = ((Toolbar)finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'"));
    activity.mTvEcgPatientDetail = ((TextView)finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'"));
    activity.mBtPSelectSave = ((TextView)finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'"));
    activity.mLlPdBt = ((LinearLayout)finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'"));
    activity.mEtDcontractName = ((EditText)finder.findRequiredView(source, R.id.et_dcontract_name, "field 'mEtDcontractName'"));
    activity.mEtDcontractPhone = ((EditText)finder.findRequiredView(source, R.id.et_dcontract_phone, "field 'mEtDcontractPhone'"));
    activity.mIvInsertContactsSelect = ((ImageView)finder.findRequiredView(source, R.id.iv_insert_contacts_select, "field 'mIvInsertContactsSelect'"));
    activity.mBtMycontactDel = ((Button)finder.findRequiredView(source, R.id.bt_mycontact_del, "field 'mBtMycontactDel'"));
  }

  /**
   * Clears every reference inject set, so code that runs on these fields after reset sees null.
   */
  public static void reset(InsertContractActivity activity)
  {
    activity.mToolbarPatientDetail = null;
    activity.mTvEcgPatientDetail = null;
    activity.mBtPSelectSave = null;
    activity.mLlPdBt = null;
    activity.mEtDcontractName = null;
    activity.mEtDcontractPhone = null;
    activity.mIvInsertContactsSelect = null;
    activity.mBtMycontactDel = null;
  }
}
