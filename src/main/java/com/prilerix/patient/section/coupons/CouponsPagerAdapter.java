/*
 * Gives a ViewPager one CouponsFragment per PayOrderInfo tab and titles each page with that tab's
 * orderNumber. Each fragment receives the tab as "data" and the shared pay coupon as "payCoupon"
 * in its arguments.
 */
package com.prilerix.patient.section.coupons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.pay.PayOrderInfo;

import java.util.ArrayList;

public class CouponsPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<PayOrderInfo> tabs;
    private CouponWrapper payCoupon;

    public CouponsPagerAdapter(FragmentManager fm) {
        super(fm);

    }
    public void setTabs(ArrayList<PayOrderInfo> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        CouponsFragment couponsFragment = new CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",tabs.get(position));
        bundle.putSerializable("payCoupon", payCoupon);
        couponsFragment.setArguments(bundle);
        return couponsFragment;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).orderNumber;
    }

    public void setPayCoupon(CouponWrapper payCoupon) {
        this.payCoupon = payCoupon;
        notifyDataSetChanged();
    }
}
