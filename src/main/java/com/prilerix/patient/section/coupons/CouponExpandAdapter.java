/*
 * Declares the row holders for an expandable coupon list: ViewHolder for a group header and
 * ViewChildHolder for a coupon row. The class is abstract and implements none of the list
 * callbacks, so a subclass must supply them. The @InjectView ids here are the ones the holder
 * injectors look up.
 */
package com.prilerix.patient.section.coupons;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.patient.R;

public abstract class CouponExpandAdapter extends BaseExpandableListAdapter {
    static class ViewHolder {
        @InjectView(R.id.iv_coupon_title_color)
        View      mIvCouponTitleColor;
        @InjectView(R.id.tv_coupon_title)
        TextView  mTvCouponTitle;
        @InjectView(R.id.iv_coupon_title_arrow)
        ImageView mIvCouponTitleArrow;
    }

    /**
     * Fields are package-private so the injector in this package can assign them directly.
     */
    static class ViewChildHolder {
        @InjectView(R.id.tv_coupons_criteria)
        TextView   mTvCouponsCriteria;
        @InjectView(R.id.tv_coupons_value)
        TextView   mTvCouponsValue;
        @InjectView(R.id.fl_coupon_bg)
        FrameLayout mFlCouponBg;
        @InjectView(R.id.iv_coupons_select)
        ImageView  mIvCouponsSelect;
        @InjectView(R.id.iv_coupons_disable)
        ImageView  mIvCouponsDisable;
        @InjectView(R.id.tv_coupon_type)
        TextView   mTvCouponType;
        @InjectView(R.id.tv_coupons_area)
        TextView   mTvCouponsArea;
        @InjectView(R.id.tv_coupons_time)
        TextView   mTvCouponsTime;
    }
}
