/*
 * Binds the five views of a shop-card row holder by id from a view source, and reset clears those
 * references again; inject must run before the holder touches its fields.
 */
package com.prilerix.patient.section.shop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ShopCardAdapter$MyViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ShopCardAdapter.MyViewHolder target, Object source)
    {
        // Every lookup here is required, so a layout lacking one of these ids makes inject fail,
        // with the quoted field description naming the missing view.
        target.mIvCard = (ImageView) finder.findRequiredView(source, R.id.iv_card, "field 'mIvCard'");
        target.mTvCardName = (TextView) finder.findRequiredView(source, R.id.tv_card_name, "field 'mTvCardName'");
        target.mTvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvOrigPrice = (TextView) finder.findRequiredView(source, R.id.tv_orig_price, "field 'mTvOrigPrice'");
        target.mTvCardBrief = (TextView) finder.findRequiredView(source, R.id.tv_card_brief, "field 'mTvCardBrief'");
    }

    public static void reset(ShopCardAdapter.MyViewHolder target)
    {
        target.mIvCard = null;
        target.mTvCardName = null;
        target.mTvPrice = null;
        target.mTvOrigPrice = null;
        target.mTvCardBrief = null;
    }
}
