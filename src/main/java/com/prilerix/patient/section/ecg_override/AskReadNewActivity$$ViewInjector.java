/*
 * Binds the views of the AskReadNewActivity screen into that activity's package-private fields,
 * and can later clear them again. inject looks up each layout id in the given source through
 * ButterKnife's Finder and assigns the cast result to the matching field. reset sets the same 27
 * fields back to null. ButterKnife finds this class from the target's class name plus the
 * $$ViewInjector suffix, so the name and package must stay paired with the activity. Each field
 * touched here must stay non-private in the activity, with the same type, or this class no longer
 * compiles.
 */
package com.prilerix.patient.section.ecg_override;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_model.patient.view.CircleIndicator;
import com.prilerix.patient.R;

public class AskReadNewActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws an exception carrying the quoted field
   * description when the id is missing from the inflated layout. A layout edit that drops one of
   * these ids therefore fails at injection time, not later when the view is used. The cast must
   * match the view's real class, or a ClassCastException follows. The assignments are independent
   * of each other, so their order has no effect.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.ecg_override.AskReadNewActivity target, Object source) {
    target.mToolbarPatientDetail = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mIvToolbar = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar, "field 'mIvToolbar'");
    target.mBtPSelectSave = (TextView) finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mLlPdBt = (LinearLayout) finder.findRequiredView(source, R.id.ll_pd_bt, "field 'mLlPdBt'");
    target.mVpMeCard = (ViewPager) finder.findRequiredView(source, R.id.vp_me_card, "field 'mVpMeCard'");
    target.mCircleIndicator = (CircleIndicator) finder.findRequiredView(source, R.id.circle_indicator, "field 'mCircleIndicator'");
    target.mTvQuickBestName = (TextView) finder.findRequiredView(source, R.id.tv_quick_best_name, "field 'mTvQuickBestName'");
    target.mTvQuickPrice = (TextView) finder.findRequiredView(source, R.id.tv_quick_price, "field 'mTvQuickPrice'");
    target.mTvQuickBestContent = (TextView) finder.findRequiredView(source, R.id.tv_quick_best_content, "field 'mTvQuickBestContent'");
    target.mTvQuickCouponPrice = (TextView) finder.findRequiredView(source, R.id.tv_quick_coupon_price, "field 'mTvQuickCouponPrice'");
    target.mTvNomalBestName = (TextView) finder.findRequiredView(source, R.id.tv_nomal_best_name, "field 'mTvNomalBestName'");
    target.mTvNomalPrice = (TextView) finder.findRequiredView(source, R.id.tv_nomal_price, "field 'mTvNomalPrice'");
    target.mTvNomalBestContent = (TextView) finder.findRequiredView(source, R.id.tv_nomal_best_content, "field 'mTvNomalBestContent'");
    target.mTvNomalCouponPrice = (TextView) finder.findRequiredView(source, R.id.tv_nomal_coupon_price, "field 'mTvNomalCouponPrice'");
    // No cast is needed here because the field is declared as a plain View.
    target.mViewBottom = finder.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mTvEmergBestName = (TextView) finder.findRequiredView(source, R.id.tv_emerg_best_name, "field 'mTvEmergBestName'");
    target.mTvEmergPrice = (TextView) finder.findRequiredView(source, R.id.tv_emerg_price, "field 'mTvEmergPrice'");
    target.mTvEmergBestContent = (TextView) finder.findRequiredView(source, R.id.tv_emerg_best_content, "field 'mTvEmergBestContent'");
    target.mTvEmergCouponPrice = (TextView) finder.findRequiredView(source, R.id.tv_emerg_coupon_price, "field 'mTvEmergCouponPrice'");
    target.mTvQuickWorkTime = (TextView) finder.findRequiredView(source, R.id.tv_quick_work_time, "field 'mTvQuickWorkTime'");
    target.mTvNomalWorkTime = (TextView) finder.findRequiredView(source, R.id.tv_nomal_work_time, "field 'mTvNomalWorkTime'");
    target.mTvEmergWorkTime = (TextView) finder.findRequiredView(source, R.id.tv_emerg_work_time, "field 'mTvEmergWorkTime'");
    target.mTvEmergHolidayTime = (TextView) finder.findRequiredView(source, R.id.tv_emerg_holiday_time, "field 'mTvEmergHolidayTime'");
    target.mTvQuickResposeTime = (TextView) finder.findRequiredView(source, R.id.tv_quick_respose_time, "field 'mTvQuickResposeTime'");
    target.mTvNomalResponseTime = (TextView) finder.findRequiredView(source, R.id.tv_nomal_response_time, "field 'mTvNomalResponseTime'");
    target.mTvEmergResponseTime = (TextView) finder.findRequiredView(source, R.id.tv_emerg_response_time, "field 'mTvEmergResponseTime'");
  }

  /**
   * Mirrors inject field for field, so the activity holds no view references once this runs. A
   * field added to inject needs a matching line here.
   */
  public static void reset(com.prilerix.patient.section.ecg_override.AskReadNewActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mIvToolbar = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mVpMeCard = null;
    target.mCircleIndicator = null;
    target.mTvQuickBestName = null;
    target.mTvQuickPrice = null;
    target.mTvQuickBestContent = null;
    target.mTvQuickCouponPrice = null;
    target.mTvNomalBestName = null;
    target.mTvNomalPrice = null;
    target.mTvNomalBestContent = null;
    target.mTvNomalCouponPrice = null;
    target.mViewBottom = null;
    target.mTvEmergBestName = null;
    target.mTvEmergPrice = null;
    target.mTvEmergBestContent = null;
    target.mTvEmergCouponPrice = null;
    target.mTvQuickWorkTime = null;
    target.mTvNomalWorkTime = null;
    target.mTvEmergWorkTime = null;
    target.mTvEmergHolidayTime = null;
    target.mTvQuickResposeTime = null;
    target.mTvNomalResponseTime = null;
    target.mTvEmergResponseTime = null;
  }
}
