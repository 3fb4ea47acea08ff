/*
 * Feeds a ViewPager from a list of PayOrderInfo, with page count and titles taken from orderInfos.
 * getItem builds a CouponsFragment for page 0 and a CardFragment for page 1. Each one gets the
 * order at its own index under "data" and a "from" value of 3, and the coupon page also gets
 * payCoupon. Both setters store their value and call notifyDataSetChanged so the pager reads count
 * and titles again.
 */
package com.prilerix.patient.section.pay_override;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.coupons.CardFragment;
import com.prilerix.patient.section.coupons.CouponsFragment;
import com.prilerix.patient.section.pay.PayOrderInfo;

import java.util.ArrayList;

public class CouponCardPagerAdapter extends FragmentPagerAdapter {
    /**
     * Null until setOrderInfos runs; page 0 reads entry 0 and page 1 reads entry 1, so the list
     * must be longer than the page index.
     */
    private ArrayList<PayOrderInfo> orderInfos;
    private CouponWrapper payCoupon;

    public CouponCardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        Bundle args = null;
        switch (position) {
            case 0:
                fragment = new CouponsFragment();
                args = new Bundle();
                args.putSerializable("data", orderInfos.get(0));
                args.putInt("from", 3);
                args.putSerializable("payCoupon", payCoupon);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new CardFragment();
                args = new Bundle();
                args.putSerializable("data", orderInfos.get(1));
                args.putInt("from", 3);
                fragment.setArguments(args);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Counting null as zero pages lets the pager be attached before any orders arrive.
        return orderInfos == null ? 0 : orderInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title of each page is that order's orderNumber.
        return orderInfos.get(position).orderNumber;
    }

    public void setPayCoupon(CouponWrapper payCoupon) {
        this.payCoupon = payCoupon;
        notifyDataSetChanged();
    }

    public void setOrderInfos(ArrayList<PayOrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
        notifyDataSetChanged();
    }
}
