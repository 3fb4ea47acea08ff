/*
 * Assigns the coupon list, the empty-state layout and image, and the confirm button of
 * CouponsFragment from its view by id, and nulls them in reset. CouponsFragment's response handler
 * treats a null layout field as the sign that reset already ran.
 */
package com.prilerix.patient.section.coupons;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CouponsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CouponsFragment target, Object source) {
    target.mLvFrgamentCoupons = (ListView) finder.findRequiredView(source, R.id.lv_frgament_coupons, "field 'mLvFrgamentCoupons'");
    target.mTvFragmentCoupons = (ImageView) finder.findRequiredView(source, R.id.tv_fragment_coupons, "field 'mTvFragmentCoupons'");
    target.mLlFragmentCoupons = (LinearLayout) finder.findRequiredView(source, R.id.ll_fragment_coupons, "field 'mLlFragmentCoupons'");
    target.mBtnCoupons = (Button) finder.findRequiredView(source, R.id.btn_coupons, "field 'mBtnCoupons'");
  }

  public static void reset(CouponsFragment target) {
    target.mLvFrgamentCoupons = null;
    target.mTvFragmentCoupons = null;
    target.mLlFragmentCoupons = null;
    target.mBtnCoupons = null;
  }
}
