/*
 * Looks up the eight views of one coupon child row by resource id and stores them on a
 * ViewChildHolder, and nulls them all in reset. Each lookup uses findRequiredView, so the row
 * layout must contain every id. source is whatever container the finder searches, such as the row
 * view.
 */
package com.prilerix.patient.section.coupons;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CouponExpandAdapter$ViewChildHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CouponExpandAdapter.ViewChildHolder target, Object source) {
    target.mTvCouponsCriteria = (TextView) finder.findRequiredView(source, R.id.tv_coupons_criteria, "field 'mTvCouponsCriteria'");
    target.mTvCouponsValue = (TextView) finder.findRequiredView(source, R.id.tv_coupons_value, "field 'mTvCouponsValue'");
    target.mFlCouponBg = (FrameLayout) finder.findRequiredView(source, R.id.fl_coupon_bg, "field 'mFlCouponBg'");
    target.mIvCouponsSelect = (ImageView) finder.findRequiredView(source, R.id.iv_coupons_select, "field 'mIvCouponsSelect'");
    target.mIvCouponsDisable = (ImageView) finder.findRequiredView(source, R.id.iv_coupons_disable, "field 'mIvCouponsDisable'");
    target.mTvCouponType = (TextView) finder.findRequiredView(source, R.id.tv_coupon_type, "field 'mTvCouponType'");
    target.mTvCouponsArea = (TextView) finder.findRequiredView(source, R.id.tv_coupons_area, "field 'mTvCouponsArea'");
    target.mTvCouponsTime = (TextView) finder.findRequiredView(source, R.id.tv_coupons_time, "field 'mTvCouponsTime'");
  }

  /**
   * Clearing all eight references lets a discarded row release its views; inject must run again
   * before the holder is read.
   */
  public static void reset(CouponExpandAdapter.ViewChildHolder target) {
    target.mTvCouponsCriteria = null;
    target.mTvCouponsValue = null;
    target.mFlCouponBg = null;
    target.mIvCouponsSelect = null;
    target.mIvCouponsDisable = null;
    target.mTvCouponType = null;
    target.mTvCouponsArea = null;
    target.mTvCouponsTime = null;
  }
}
