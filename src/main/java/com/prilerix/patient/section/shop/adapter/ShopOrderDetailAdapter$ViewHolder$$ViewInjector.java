/*
 * Binds the six views of an order-status timeline row holder by id and clears them in reset;
 * ButterKnife.inject in the holder's constructor dispatches here.
 */
package com.prilerix.patient.section.shop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ShopOrderDetailAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ShopOrderDetailAdapter.ViewHolder target, Object source)
    {
        // Connector views stay typed as plain View, since the adapter only toggles their
        // visibility.
        target.mLineOrderDetailTop = finder.findRequiredView(source, R.id.line_order_detail_top, "field 'mLineOrderDetailTop'");
        // Like every lookup here this one is required, so inject fails and names this field if the
        // row layout lacks the id.
        target.mIvOrderDetailBluecircle = (ImageView) finder.findRequiredView(source, R.id.iv_order_detail_bluecircle, "field 'mIvOrderDetailBluecircle'");
        target.mViewOrderDetailBottom = finder.findRequiredView(source, R.id.view_order_detail_bottom, "field 'mViewOrderDetailBottom'");
        target.mTvOrderDetailStatus = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_status, "field 'mTvOrderDetailStatus'");
        target.mTvOrderDetailTime = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_time, "field 'mTvOrderDetailTime'");
        target.mViewOrderDetailBottom2 = finder.findRequiredView(source, R.id.view_order_detail_bottom2, "field 'mViewOrderDetailBottom2'");
    }

    public static void reset(ShopOrderDetailAdapter.ViewHolder target)
    {
        target.mLineOrderDetailTop = null;
        target.mIvOrderDetailBluecircle = null;
        target.mViewOrderDetailBottom = null;
        target.mTvOrderDetailStatus = null;
        target.mTvOrderDetailTime = null;
        target.mViewOrderDetailBottom2 = null;
    }
}
