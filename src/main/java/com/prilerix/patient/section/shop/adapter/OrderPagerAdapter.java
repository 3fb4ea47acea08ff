/*
 * Supplies a view pager with one order-list page per payment order: setOrders stores the list and
 * refreshes the pager, getCount sizes it from that list, getItem builds a fragment carrying that
 * page's order under the "data" key, and getPageTitle labels the page with its order number.
 */
package com.prilerix.patient.section.shop.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilerix.patient.section.pay.PayOrderInfo;
import com.prilerix.patient.section.shop.fragment.OrderListFragment;

import java.util.ArrayList;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * Null until setOrders is called; getCount then reports zero pages.
     */
    private ArrayList<PayOrderInfo> orders;

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setOrders(ArrayList<PayOrderInfo> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        OrderListFragment orderFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", orders.get(position));
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return orders.get(position).orderNumber;
    }
}
