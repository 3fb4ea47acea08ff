/*
 * Fills a group-header ViewHolder with its color view, title and arrow from a row by resource id,
 * and nulls the three fields in reset.
 */
package com.prilerix.patient.section.coupons;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CouponExpandAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CouponExpandAdapter.ViewHolder target, Object source) {
    // No cast here, since the holder types this field as a plain View rather than an ImageView.
    target.mIvCouponTitleColor = finder.findRequiredView(source, R.id.iv_coupon_title_color, "field 'mIvCouponTitleColor'");
    target.mTvCouponTitle = (TextView) finder.findRequiredView(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'");
    target.mIvCouponTitleArrow = (ImageView) finder.findRequiredView(source, R.id.iv_coupon_title_arrow, "field 'mIvCouponTitleArrow'");
  }

  public static void reset(CouponExpandAdapter.ViewHolder target) {
    target.mIvCouponTitleColor = null;
    target.mTvCouponTitle = null;
    target.mIvCouponTitleArrow = null;
  }
}
