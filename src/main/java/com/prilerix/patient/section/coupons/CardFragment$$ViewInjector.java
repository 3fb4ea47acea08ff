/*
 * Binds CardFragment's card list and empty view for ButterKnife; inject fails if either id is
 * missing from source, and reset nulls both fields when the fragment's view is destroyed.
 */
package com.prilerix.patient.section.coupons;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CardFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CardFragment target, Object source) {
        target.mLvCard = (RecyclerView) finder.findRequiredView(source, R.id.lv_card, "field 'mLvCard'");
        target.mLlNoCard = (RelativeLayout) finder.findRequiredView(source, R.id.ll_no_card, "field 'mLlNoCard'");
    }

    public static void reset(CardFragment target) {
        target.mLvCard = null;
        target.mLlNoCard = null;
    }
}
