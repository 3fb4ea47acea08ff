/*
 * Binds the icon, redeem-code text, copy button and expiry-date text of a shop-order row holder by
 * id, and reset clears them; the holder's constructor triggers inject through ButterKnife, and a
 * missing id makes it fail.
 */
package com.prilerix.patient.section.shop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ShopOrderListAdapter$MyViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ShopOrderListAdapter.MyViewHolder target, Object source)
    {
        target.mRivIcon = (ImageView) finder.findRequiredView(source, R.id.riv_icon, "field 'mRivIcon'");
        target.mTvRedeemCode = (TextView) finder.findRequiredView(source, R.id.tv_redeem_code, "field 'mTvRedeemCode'");
        target.mIvRedeemCopy = (ImageView) finder.findRequiredView(source, R.id.iv_redeem_copy, "field 'mIvRedeemCopy'");
        target.mTvExpricedDate = (TextView) finder.findRequiredView(source, R.id.tv_expriced_date, "field 'mTvExpricedDate'");
    }

    public static void reset(ShopOrderListAdapter.MyViewHolder target)
    {
        target.mRivIcon = null;
        target.mTvRedeemCode = null;
        target.mIvRedeemCopy = null;
        target.mTvExpricedDate = null;
    }
}
