/*
 * Binds CardDetailActivity's view fields for ButterKnife: inject looks up each required view by id
 * in the source and casts it to the field's type, and reset nulls the same fields again.
 */
package com.prilerix.patient.section.coupons;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CardDetailActivity$$ViewInjector {
    /**
     * findRequiredView fails when an id is absent from source, so the layout must contain all
     * fifteen views; the quoted field name is what the failure reports. A view whose class does
     * not match the field throws ClassCastException at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final CardDetailActivity target, Object source) {
        // The title view also gets the activity's back-click listener, which CardDetailActivity
        // attaches only after this injection.
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mCivUserIcon = (RoundedImageView) finder.findRequiredView(source, R.id.civ_user_icon, "field 'mCivUserIcon'");
        target.mTvUserName = (TextView) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mLlUserIcon = (LinearLayout) finder.findRequiredView(source, R.id.ll_user_icon, "field 'mLlUserIcon'");
        target.mIvAppIcon = (ImageView) finder.findRequiredView(source, R.id.iv_app_icon, "field 'mIvAppIcon'");
        target.mTvCardName = (TextView) finder.findRequiredView(source, R.id.tv_card_name, "field 'mTvCardName'");
        target.mTvCardData = (TextView) finder.findRequiredView(source, R.id.tv_card_data, "field 'mTvCardData'");
        target.mTvCardCouponContent = (TextView) finder.findRequiredView(source, R.id.tv_card_coupon_content, "field 'mTvCardCouponContent'");
        target.mTvCardCouponUnit = (TextView) finder.findRequiredView(source, R.id.tv_card_coupon_unit, "field 'mTvCardCouponUnit'");
        target.mCvCard = (RelativeLayout) finder.findRequiredView(source, R.id.cv_card, "field 'mCvCard'");
        target.mTvIntroduce = (TextView) finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
        target.mTvTimeLimit = (TextView) finder.findRequiredView(source, R.id.tv_time_limit, "field 'mTvTimeLimit'");
        target.mTvNotice = (TextView) finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'");
        target.mTvRemainTimes = (TextView) finder.findRequiredView(source, R.id.tv_remain_times, "field 'mTvRemainTimes'");
        target.mTvCharge = (TextView) finder.findRequiredView(source, R.id.tv_charge, "field 'mTvCharge'");
    }

    public static void reset(CardDetailActivity target) {
        target.mCtvTitle = null;
        target.mCivUserIcon = null;
        target.mTvUserName = null;
        target.mLlUserIcon = null;
        target.mIvAppIcon = null;
        target.mTvCardName = null;
        target.mTvCardData = null;
        target.mTvCardCouponContent = null;
        target.mTvCardCouponUnit = null;
        target.mCvCard = null;
        target.mTvIntroduce = null;
        target.mTvTimeLimit = null;
        target.mTvNotice = null;
        target.mTvRemainTimes = null;
        target.mTvCharge = null;
    }
}
