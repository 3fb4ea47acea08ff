/*
 * Binds the eight view fields of a coupon row's holder to the inflated row layout, and clears them
 * again. The holder's constructor reaches this code through ButterKnife.inject, so inject must run
 * before any field is read. reset is the inverse and leaves every field null.
 */
package com.prilerix.patient.section.coupons;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CouponsListAdapter$ViewHolder$$ViewInjector
{
    /**
     * Each lookup is a required view, so a row layout that lacks one of these ids fails here with
     * the quoted field name in the message instead of leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, CouponsListAdapter.ViewHolder target, Object source)
    {
        target.tvCouponsValue = (TextView) finder.findRequiredView(source, R.id.tv_coupons_value, "field 'tvCouponsValue'");
        target.tvCouponsCriteria = (TextView) finder.findRequiredView(source, R.id.tv_coupons_criteria, "field 'tvCouponsCriteria'");
        target.tvCouponType = (TextView) finder.findRequiredView(source, R.id.tv_coupon_type, "field 'tvCouponType'");
        target.tvCouponsArea = (TextView) finder.findRequiredView(source, R.id.tv_coupons_area, "field 'tvCouponsArea'");
        target.tvCouponsTime = (TextView) finder.findRequiredView(source, R.id.tv_coupons_time, "field 'tvCouponsTime'");
        target.ivCouponsDisable = (ImageView) finder.findRequiredView(source, R.id.iv_coupons_disable, "field 'ivCouponsDisable'");
        target.flCouponBg = (FrameLayout) finder.findRequiredView(source, R.id.fl_coupon_bg, "field 'flCouponBg'");
        target.ivCouponsSelect = (ImageView) finder.findRequiredView(source, R.id.iv_coupons_select, "field 'ivCouponsSelect'");
    }

    /**
     * Drops every view reference, so the holder no longer points into the released layout.
     */
    public static void reset(CouponsListAdapter.ViewHolder target)
    {
        target.tvCouponsValue = null;
        target.tvCouponsCriteria = null;
        target.tvCouponType = null;
        target.tvCouponsArea = null;
        target.tvCouponsTime = null;
        target.ivCouponsDisable = null;
        target.flCouponBg = null;
        target.ivCouponsSelect = null;
    }
}
