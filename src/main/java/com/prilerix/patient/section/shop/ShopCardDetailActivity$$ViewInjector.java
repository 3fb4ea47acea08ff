/*
 * Binds ShopCardDetailActivity's seven view fields to the views in its inflated layout, and clears
 * them again. inject looks up each view by id through the Finder, casts it to the field's type and
 * assigns it. reset sets all of the same fields to null.
 */
package com.prilerix.patient.section.shop;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.view.GridViewForScrollView;
import com.prilerix.patient.R;

public class ShopCardDetailActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted field description when an id is absent. So every id
     * here must exist in the activity's content view before inject runs, and each view must be of
     * the type it is cast to.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.shop.ShopCardDetailActivity target, Object source) {
        target.mIvCard = (ImageView) finder.findRequiredView(source, R.id.iv_card, "field 'mIvCard'");
        target.mTvCardDes = (TextView) finder.findRequiredView(source, R.id.tv_card_des, "field 'mTvCardDes'");
        target.mGvList = (GridViewForScrollView) finder.findRequiredView(source, R.id.gv_list, "field 'mGvList'");
        target.mTvCardInfo = (TextView) finder.findRequiredView(source, R.id.tv_card_info, "field 'mTvCardInfo'");
        target.mBtnBuy = (Button) finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy'");
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mTvDiscount = (TextView) finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscount'");
    }

    public static void reset(com.prilerix.patient.section.shop.ShopCardDetailActivity target) {
        target.mIvCard = null;
        target.mTvCardDes = null;
        target.mGvList = null;
        target.mTvCardInfo = null;
        target.mBtnBuy = null;
        target.mCtvTitle = null;
        target.mTvDiscount = null;
    }
}
