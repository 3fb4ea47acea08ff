/*
 * Binds the seven view fields of InsertAddressActivity to views looked up by id through
 * ButterKnife's finder, and clears them again. inject runs when the activity calls
 * ButterKnife.inject, and it casts each found view to its field's type. reset sets the same seven
 * fields back to null.
 */
package com.prilerix.patient.section.appendinfo;

import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class InsertAddressActivity$$ViewInjector
{
  /**
   * findRequiredView fails with an error naming the field given in its last argument when the id
   * is absent from source. A view of another class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, InsertAddressActivity activity, Object source)
  {
    activity.mToolbarPatientDetail = ((Toolbar)finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'"));
    activity.mTvEcgPatientDetail = ((TextView)finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'"));
    activity.mBtPEdittagSave = ((TextView)finder.findRequiredView(source, R.id.bt_p_edittag_save, "field 'mBtPEdittagSave'"));
    activity.mEtAdress = ((AutoCompleteTextView)finder.findRequiredView(source, R.id.et_adress, "field 'mEtAdress'"));
    activity.mLlAdressName = ((LinearLayout)finder.findRequiredView(source, R.id.ll_adress_name, "field 'mLlAdressName'"));
    activity.mEtDoor = ((AutoCompleteTextView)finder.findRequiredView(source, R.id.et_door, "field 'mEtDoor'"));
    activity.mBtMysettingExit = ((Button)finder.findRequiredView(source, R.id.bt_mysetting_exit, "field 'mBtMysettingExit'"));
  }

  /**
   * Nulls exactly the fields inject assigned, so any listener that reads them after reset meets
   * null.
   */
  public static void reset(InsertAddressActivity activity)
  {
    activity.mToolbarPatientDetail = null;
    activity.mTvEcgPatientDetail = null;
    activity.mBtPEdittagSave = null;
    activity.mEtAdress = null;
    activity.mLlAdressName = null;
    activity.mEtDoor = null;
    activity.mBtMysettingExit = null;
  }
}
