/*
 * Binds the price and content text views of a card-option row holder by id, failing if either id
 * is missing, and reset clears both references.
 */
package com.prilerix.patient.section.shop.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ShopCardOptionAdapter$MyViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ShopCardOptionAdapter.MyViewHolder target, Object source)
    {
        target.mTvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    }

    public static void reset(ShopCardOptionAdapter.MyViewHolder target)
    {
        target.mTvPrice = null;
        target.mTvContent = null;
    }
}
