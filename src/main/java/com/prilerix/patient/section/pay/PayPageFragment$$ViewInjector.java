/*
 * Binds and unbinds the payment fragment's seventeen views. inject resolves each field by id from
 * source through the finder and casts it to the field's widget type. findRequiredView fails when
 * an id is absent and names the field in its message. reset nulls exactly the same fields, so both
 * methods must list the same set whenever a view is added or removed.
 */
package com.prilerix.patient.section.pay;

import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class PayPageFragment$$ViewInjector {
  /**
   * source is the view handed to ButterKnife.inject; a view whose id matches but whose class does
   * not fit the field's type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final PayPageFragment target, Object source) {
    target.mToolbarPatientDetail = (Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
    // Cast to TextView, so the layout view may also be a Button, which extends TextView.
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    target.mTvPayType = (TextView) finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
    target.mTvPayPrice = (TextView) finder.findRequiredView(source, R.id.tv_pay_price, "field 'mTvPayPrice'");
    target.mTvPayNumber = (TextView) finder.findRequiredView(source, R.id.tv_pay_number, "field 'mTvPayNumber'");
    target.mTvPayCouponsType = (TextView) finder.findRequiredView(source, R.id.tv_pay_coupons_type, "field 'mTvPayCouponsType'");
    target.mLlPayCounpon = (LinearLayout) finder.findRequiredView(source, R.id.ll_pay_counpon, "field 'mLlPayCounpon'");
    target.mTvPayTotalPrice = (TextView) finder.findRequiredView(source, R.id.tv_pay_total_price, "field 'mTvPayTotalPrice'");
    // These two ids must be CheckBox views or subclasses in the layout; a RadioButton would throw
    // ClassCastException here.
    target.mRbPayAlipay = (CheckBox) finder.findRequiredView(source, R.id.rb_pay_alipay, "field 'mRbPayAlipay'");
    target.mRbPayWechatpay = (CheckBox) finder.findRequiredView(source, R.id.rb_pay_wechatpay, "field 'mRbPayWechatpay'");
    target.mTvPayServicePrice = (TextView) finder.findRequiredView(source, R.id.tv_pay_service_price, "field 'mTvPayServicePrice'");
    target.mTvPayCoupons = (TextView) finder.findRequiredView(source, R.id.tv_pay_coupons, "field 'mTvPayCoupons'");
    target.mTvPayRealPrice = (TextView) finder.findRequiredView(source, R.id.tv_pay_real_price, "field 'mTvPayRealPrice'");
    target.mTvPayBuynow = (TextView) finder.findRequiredView(source, R.id.tv_pay_buynow, "field 'mTvPayBuynow'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView, so no view references
   * remain after the view is destroyed.
   */
  public static void reset(PayPageFragment target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mIvToolbar = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mTvPayType = null;
    target.mTvPayPrice = null;
    target.mTvPayNumber = null;
    target.mTvPayCouponsType = null;
    target.mLlPayCounpon = null;
    target.mTvPayTotalPrice = null;
    target.mRbPayAlipay = null;
    target.mRbPayWechatpay = null;
    target.mTvPayServicePrice = null;
    target.mTvPayCoupons = null;
    target.mTvPayRealPrice = null;
    target.mTvPayBuynow = null;
  }
}
