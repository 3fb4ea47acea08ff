/*
 * Copies each view of RegisterActivity's layout into its matching field, and clears those fields
 * again. inject resolves every id through the ButterKnife finder and casts the result to the
 * field's declared type, so the registration layout must hold all eleven ids with compatible
 * widgets. That includes bt_login_login, an id the login layout also uses. reset sets the same
 * fields back to null.
 */
package com.prilerix.patient.core.entry;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewInjector {
  /**
   * The phone-code trigger is cast to ImageView, so that id must refer to an ImageView or a
   * subclass of it. Each description string names its field for the finder's report when a view is
   * missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.core.entry.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reg_icon, "field 'mTvRegIcon'");
    target.mTvRegIcon = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_reg_phonenumber, "field 'mEtRegPhonenumber'");
    target.mEtRegPhonenumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_reg_phonecode, "field 'mEtRegPhonecode'");
    target.mEtRegPhonecode = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_reg_phonecode, "field 'mBtRegPhonecode'");
    target.mBtRegPhonecode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_reg_cooldowntime, "field 'mTvRegCooldowntime'");
    target.mTvRegCooldowntime = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_reg_pwd, "field 'mEtRegPwd'");
    target.mEtRegPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_reg_license, "field 'mCbRegLicense'");
    target.mCbRegLicense = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_reg_alert_font, "field 'mTvRegAlertFont'");
    target.mTvRegAlertFont = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reg_license, "field 'mTvRegLicense'");
    target.mTvRegLicense = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_login_login, "field 'mBtLoginLogin'");
    target.mBtLoginLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_reg_login, "field 'mTvRegLogin'");
    target.mTvRegLogin = (TextView) view;
  }

  /**
   * After reset, the activity keeps no references to the views of the layout.
   */
  public static void reset(com.prilerix.patient.core.entry.RegisterActivity target) {
    target.mTvRegIcon = null;
    target.mEtRegPhonenumber = null;
    target.mEtRegPhonecode = null;
    target.mBtRegPhonecode = null;
    target.mTvRegCooldowntime = null;
    target.mEtRegPwd = null;
    target.mCbRegLicense = null;
    target.mTvRegAlertFont = null;
    target.mTvRegLicense = null;
    target.mBtLoginLogin = null;
    target.mTvRegLogin = null;
  }
}
