/*
 * Binds RedeemDetailActivity's seven view fields to their views by id: title bar, card image,
 * texts, copy icon and redeem button. inject looks up each one with the finder's required lookup,
 * naming the field for its error message, and casts it to the field's type. reset sets all seven
 * back to null.
 */
package com.prilerix.patient.section.shop;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class RedeemDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedeemDetailActivity target, Object source) {
    target.mCtvTitle = (com.prilerix.framework_common.view.CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mIvCard = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_card, "field 'mIvCard'");
    target.mTvIntroduce = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mTvTimeLimit = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_time_limit, "field 'mTvTimeLimit'");
    target.mTvRedeemCode = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_redeem_code, "field 'mTvRedeemCode'");
    target.mIvRedeemCopy = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_redeem_copy, "field 'mIvRedeemCopy'");
    target.mBtnRedeem = (android.widget.Button) finder.findRequiredView(source, R.id.btn_redeem, "field 'mBtnRedeem'");
  }

  public static void reset(RedeemDetailActivity target) {
    target.mCtvTitle = null;
    target.mIvCard = null;
    target.mTvIntroduce = null;
    target.mTvTimeLimit = null;
    target.mTvRedeemCode = null;
    target.mIvRedeemCopy = null;
    target.mBtnRedeem = null;
  }
}
