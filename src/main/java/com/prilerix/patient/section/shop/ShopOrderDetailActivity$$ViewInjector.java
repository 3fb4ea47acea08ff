/*
 * Binds ShopOrderDetailActivity's nine view fields to views in its content layout, and clears
 * them. inject finds each id through the Finder and casts the result to the field's declared type,
 * including the rounded image and the scroll-friendly list. reset sets every one of those fields
 * back to null.
 */
package com.prilerix.patient.section.shop;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.section.doctor.ListViewForScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShopOrderDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.shop.ShopOrderDetailActivity target, Object source) {
        // findRequiredView fails when an id is missing, naming the field in the quoted text. A
        // view of a different class than the field makes the cast throw, so the layout and the
        // fields must agree on every id and type.
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mTvNumber = (TextView) finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
        target.mLlOrderNo = (LinearLayout) finder.findRequiredView(source, R.id.ll_order_no, "field 'mLlOrderNo'");
        target.mTvType = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mLlOrderType = (LinearLayout) finder.findRequiredView(source, R.id.ll_order_type, "field 'mLlOrderType'");
        target.mTvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mRivIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_icon, "field 'mRivIcon'");
        target.mLvList = (ListViewForScrollView) finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
        target.mRlOrderInfo = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_info, "field 'mRlOrderInfo'");
    }

    public static void reset(com.prilerix.patient.section.shop.ShopOrderDetailActivity target) {
        target.mCtvTitle = null;
        target.mTvNumber = null;
        target.mLlOrderNo = null;
        target.mTvType = null;
        target.mLlOrderType = null;
        target.mTvPrice = null;
        target.mRivIcon = null;
        target.mLvList = null;
        target.mRlOrderInfo = null;
    }
}
