/*
 * Shows orders in three tabs backed by a ViewPager. onCreate styles the tab indicator, wires the
 * back button, then builds the tab list and attaches the pager adapter. The tab list must exist
 * before the adapter receives it and before the tabs are created from it; parseCachedUser ensures
 * this by calling onAddSuccess first.
 */
package com.prilerix.patient.section.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.TabLayoutUtil;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.pay.PayOrderInfo;
import com.prilerix.patient.section.shop.adapter.OrderPagerAdapter;

import java.util.ArrayList;

public class ShopOrderListActivity extends EhcapBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tl_title)
    TabLayout mTlTitle;
    @InjectView(R.id.vp_fragment)
    ViewPager mVpFragment;

    private OrderPagerAdapter pagerAdapter;
    /**
     * One PayOrderInfo per tab, whose orderNumber field holds the tab label.
     */
    private ArrayList<PayOrderInfo> tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_list);
        ButterKnife.inject(this);
        refresh();
        loadMore();
        parseCachedUser();
    }

    private void refresh() {
        TabLayoutUtil.setTabIndicator(this, mTlTitle, 5, 5);
    }

    private void loadMore() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
    }

    private void parseCachedUser() {
        onAddSuccess();
        onDeleteSuccess();
    }

    private void onAddSuccess() {
        tabs = new ArrayList<>();
        PayOrderInfo info = new PayOrderInfo();
        // Labels are assigned after the objects are added, which works because the list holds
        // references. The result is three entries whose labels follow the add order, since info1
        // is reassigned to a fresh object before the third add.
        tabs.add(info);
        PayOrderInfo info1 = new PayOrderInfo();
        info.orderNumber = "待付款";
        tabs.add(info1);
        info1.orderNumber = "待收货";
        info1 = new PayOrderInfo();
        tabs.add(info1);
        info1.orderNumber = "已完成";
    }

    private void onDeleteSuccess() {
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mVpFragment.setAdapter(pagerAdapter);
        pagerAdapter.setOrders(tabs);
        resetConfiguration();
    }

    private void resetConfiguration() {
        mTlTitle.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabs.size(); i++)
            mTlTitle.addTab(mTlTitle.newTab().setText(tabs.get(i).orderNumber));
        // Links the tab strip and the pager so that selecting a tab and swiping between pages stay
        // in step.
        mTlTitle.setupWithViewPager(mVpFragment);
    }

}
