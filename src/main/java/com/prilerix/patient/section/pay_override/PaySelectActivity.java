/*
 * Shows a payment choice screen with a title bar, a tab strip and a view pager filled by
 * CouponCardPagerAdapter. start passes a coupon, an order type and a coupon name as extras.
 * onCreate reads them, builds two PayOrderInfo entries from the order type when the "from" extra
 * is 3, and gives those entries and the coupon to the adapter. The opening page depends on whether
 * the coupon name is empty, and the tab strip is linked to the pager last.
 */
package com.prilerix.patient.section.pay_override;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.TabLayoutUtil;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.pay.PayOrderInfo;

import java.util.ArrayList;

public class PaySelectActivity extends EhcapBaseActivity implements CommonTitleView.OnBackClickListener {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tl_ecg_reference)
    TabLayout mTlEcgReference;
    @InjectView(R.id.vp_ecg_reference)
    ViewPager mVpEcgReference;

    private CouponCardPagerAdapter pagerAdapter;
    private ArrayList<PayOrderInfo> tabItems;
    private CouponWrapper payCoupon;
    /**
     * Public, and set inside buildTabItems from the "order_type" extra; null when that extra is
     * absent.
     */
    public ReportType orderType;
    private String couponName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        ButterKnife.inject(this);
        // The helpers must keep this order: refresh reads the extras and sets orderType, the next
        // two need the injected views, and onAddSuccess uses all of these.
        refresh();
        loadMore();
        parseCachedUser();
        onAddSuccess();
    }

    /**
     * Always sends from = 3, the only value for which buildTabItems creates entries; the result
     * comes back under the given request code.
     */
    public static void start(Activity from, int request, CouponWrapper payCoupon, ReportType orderType, String couponName) {
        Intent intent = new Intent();
        intent.setClass(from, PaySelectActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("payCoupon", payCoupon);
        intent.putExtra("order_type", orderType);
        intent.putExtra("couponName", couponName);
        from.startActivityForResult(intent, request);
    }

    private void refresh() {
        // Any other "from" value, including the default 0, yields an empty list and so no pages or
        // tabs.
        tabItems = buildTabItems(getIntent().getIntExtra("from", 0));
        payCoupon = (CouponWrapper) getIntent().getSerializableExtra("payCoupon");
        couponName = getIntent().getStringExtra("couponName");
    }

    private void loadMore() {
        // Indicator margins of 5, and an offscreen limit of 5 keeps up to five pages on each side
        // of the current one alive.
        TabLayoutUtil.setIndicator(this, mTlEcgReference, 5, 5);
        mVpEcgReference.setOffscreenPageLimit(5);
    }

    private void parseCachedUser() {
        mCtvTitle.setOnBackClickListener(this);
    }

    private void onAddSuccess() {
        pagerAdapter = new CouponCardPagerAdapter(getSupportFragmentManager());
        mVpEcgReference.setAdapter(pagerAdapter);
        // With a coupon that has a bean, its huid becomes the order type's tag; orderType must be
        // non-null in that case.
        if (payCoupon != null && payCoupon.bean != null) {
            orderType.setTag(payCoupon.bean.getHuid());
        }
        pagerAdapter.setOrderInfos(tabItems);
        pagerAdapter.setPayCoupon(payCoupon);
        // An empty coupon name opens the second page (index 1); any other value, null included,
        // opens the first.
        if ("".equals(couponName) || "".equals(couponName)) {
            mVpEcgReference.setCurrentItem((1));
        } else {
            mVpEcgReference.setCurrentItem((0));
        }
        populateTabs(tabItems);
    }

    private ArrayList<PayOrderInfo> buildTabItems(int from) {
        orderType = (ReportType) getIntent().getSerializableExtra("order_type");
        ArrayList<PayOrderInfo> items = new ArrayList<>();
        // Both entries take the action as amount and the unit or hint for chat types, but only the
        // first gets the price as payType.
        if (from == 3) {
            PayOrderInfo item = new PayOrderInfo();
            item.orderNumber = "";
            item.couponName = "usable";
            if (orderType != null) {
                item.amount = orderType.getAction();
                // The price becomes text by string concatenation.
                item.payType = orderType.getPrice() + "";
            }
            // CHAT and VIPCHAT fill serviceName from the unit, TEAMCHAT fills remark from the
            // hint; other types leave both unset.
            if (orderType == ReportType.CHAT) {
                item.serviceName = orderType.getUnit();
            }
            if (orderType == ReportType.VIPCHAT) {
                item.serviceName = orderType.getUnit();
            }
            if (orderType == ReportType.TEAMCHAT) {
                item.remark = orderType.getHint();
            }

            PayOrderInfo item2 = new PayOrderInfo();
            item2.orderNumber = "";
            item2.couponName = "usable";
            if (orderType != null)
                item2.amount = orderType.getAction();
            if (orderType == ReportType.CHAT) {
                item2.serviceName = orderType.getUnit();
            }
            if (orderType == ReportType.VIPCHAT) {
                item2.serviceName = orderType.getUnit();
            }
            if (orderType == ReportType.TEAMCHAT) {
                item2.remark = orderType.getHint();
            }

            items.add(item);
            items.add(item2);
        }
        return items;
    }

    private void populateTabs(ArrayList<PayOrderInfo> items) {
        mTlEcgReference.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < items.size(); i++) {
            // Tab labels come from orderNumber, which buildTabItems sets to an empty string.
            mTlEcgReference.addTab(mTlEcgReference.newTab().setText(items.get(i).orderNumber));
        }
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tabs added
        // above are replaced.
        mTlEcgReference.setupWithViewPager(mVpEcgReference);
    }

    @Override
    public void onBackClick(View view) {
        // The title bar's back button acts like the system back key.
        onBackPressed();
    }
}
