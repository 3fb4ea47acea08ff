/*
 * Copies each view of LoginActivity's layout into its matching field of the activity, and clears
 * those fields again. inject resolves every id through the ButterKnife finder against the given
 * source and casts the result to the field's declared type, so the layout must contain each id
 * with a compatible widget. reset sets the same eight fields back to null.
 */
package com.prilerix.patient.core.entry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewInjector {
  /**
   * Each lookup pairs a layout id with a description naming the target field, which the finder
   * uses to report a view it cannot find. A widget of a different type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.core.entry.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_backdoor, "field 'mIvBackdoor'");
    target.mIvBackdoor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_login_icon, "field 'mTvLoginIcon'");
    target.mTvLoginIcon = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'mEtLoginPhone'");
    target.mEtLoginPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'mEtLoginPwd'");
    target.mEtLoginPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_login_login, "field 'mBtLoginLogin'");
    target.mBtLoginLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_login_forgetpwd, "field 'mTvLoginForgetpwd'");
    target.mTvLoginForgetpwd = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'mTvLoginRegister'");
    target.mTvLoginRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = (LinearLayout) view;
  }

  /**
   * After this runs, the activity holds no references to the views of the layout it was bound to.
   */
  public static void reset(com.prilerix.patient.core.entry.LoginActivity target) {
    target.mIvBackdoor = null;
    target.mTvLoginIcon = null;
    target.mEtLoginPhone = null;
    target.mEtLoginPwd = null;
    target.mBtLoginLogin = null;
    target.mTvLoginForgetpwd = null;
    target.mTvLoginRegister = null;
    target.mLlRoot = null;
  }
}
