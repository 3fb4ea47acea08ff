/*
 * Binds the eleven views of the change-password screen into the fields of FindPwdAtLoggedActivity
 * and releases them again. inject runs when ButterKnife.inject is called on the activity: it finds
 * each view by id under the source and casts it to the field's declared type, and a missing id
 * makes the finder fail with the quoted field name. reset nulls the same eleven fields, so the
 * activity keeps no view references afterwards.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class FindPwdAtLoggedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindPwdAtLoggedActivity target, Object source) {
    target.mToolbarPatientDetail = ((Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'"));
    target.mTvEcgPatientDetail = ((TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'"));
    // The save control is cast to TextView and the code-request control to ImageView, so layout
    // changes to those ids must keep views that can be cast to these types.
    target.mBtPSelectSave = ((TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'"));
    target.mLlPdBt = ((LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'"));
    target.mEtRegPhonenumber = ((EditText) finder.findRequiredView(source, R.id.et_reg_phonenumber, "field 'mEtRegPhonenumber'"));
    target.mEtRegPhonecode = ((EditText) finder.findRequiredView(source, R.id.et_reg_phonecode, "field 'mEtRegPhonecode'"));
    target.mBtRegPhonecode = ((ImageView) finder.findRequiredView(source, R.id.bt_reg_phonecode, "field 'mBtRegPhonecode'"));
    target.mTvRegCooldowntime = ((TextView) finder.findRequiredView(source, R.id.tv_reg_cooldowntime, "field 'mTvRegCooldowntime'"));
    target.mRlFetchcode = ((RelativeLayout) finder.findRequiredView(source, R.id.rl_fetchcode, "field 'mRlFetchcode'"));
    target.mEtRegPwd = ((EditText) finder.findRequiredView(source, R.id.et_reg_pwd, "field 'mEtRegPwd'"));
    target.mBtLoginLogin = ((Button) finder.findRequiredView(source, R.id.bt_login_login, "field 'mBtLoginLogin'"));
  }

  /**
   * Must clear exactly the fields that inject sets; a field added there but not here keeps its
   * view after reset.
   */
  public static void reset(FindPwdAtLoggedActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mEtRegPhonenumber = null;
    target.mEtRegPhonecode = null;
    target.mBtRegPhonecode = null;
    target.mTvRegCooldowntime = null;
    target.mRlFetchcode = null;
    target.mEtRegPwd = null;
    target.mBtLoginLogin = null;
  }
}
