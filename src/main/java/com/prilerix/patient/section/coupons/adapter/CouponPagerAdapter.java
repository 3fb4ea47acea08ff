/*
 * Builds one CardFragment page per PayOrderInfo, passing the order as a serializable "data"
 * argument with "from" set to 4, and uses each order's orderNumber as its tab title. setPayItems
 * replaces the list and notifies the pager; until it runs, getCount is 0.
 */
package com.prilerix.patient.section.coupons.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilerix.patient.section.coupons.CardFragment;
import com.prilerix.patient.section.pay.PayOrderInfo;

import java.util.List;

/**
 * One CardFragment page per PayOrderInfo. Each page is titled by its order number.
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {
    private List<PayOrderInfo> payItems;

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        CardFragment fragment = new CardFragment();
        Bundle bundle = new Bundle();
        // FragmentPagerAdapter calls getItem only when a page has no existing fragment, so
        // fragments already created keep the order they were first given.
        bundle.putSerializable("data", payItems.get(position));
        bundle.putInt("from", 4);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        if (payItems == null)
            return 0;
        return payItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return payItems.get(position).orderNumber;
    }

    public void setPayItems(List<PayOrderInfo> payItems) {
        this.payItems = payItems;
        notifyDataSetChanged();
    }
}
