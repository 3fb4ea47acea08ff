/*
 * Binds RedeemActivity's title bar, code input, redeem button and card-info text to their views by
 * id. inject fetches each one through the finder's required lookup, giving it the field name for
 * its error message. reset nulls the same four fields.
 */
package com.prilerix.patient.section.shop;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class RedeemActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedeemActivity target, Object source) {
    target.mCtvTitle = (com.prilerix.framework_common.view.CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mEtRedeem = (android.widget.EditText) finder.findRequiredView(source, R.id.et_redeem, "field 'mEtRedeem'");
    target.mBtnRedeem = (android.widget.Button) finder.findRequiredView(source, R.id.btn_redeem, "field 'mBtnRedeem'");
    target.mTvCardInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_card_info, "field 'mTvCardInfo'");
  }

  public static void reset(RedeemActivity target) {
    target.mCtvTitle = null;
    target.mEtRedeem = null;
    target.mBtnRedeem = null;
    target.mTvCardInfo = null;
  }
}
