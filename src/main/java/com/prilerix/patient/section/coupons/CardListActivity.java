/*
 * Hosts a titled tab strip over a fragment pager of coupon pages, plus a redeem button. onCreate
 * builds the pager adapter first, then wires the back and redeem listeners, then fills the adapter
 * and tabs from a locally built list of PayOrderInfo filters. That order matters because the third
 * step uses the adapter made in the first. While alive, the activity is registered on the default
 * EventBus and rewrites a tab title when a matching MessageCounter arrives.
 */
package com.prilerix.patient.section.coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.TabLayoutUtil;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.bean.MessageCounter;
import com.prilerix.patient.section.coupons.adapter.CouponPagerAdapter;
import com.prilerix.patient.section.pay.PayOrderInfo;
import com.prilerix.patient.section.shop.RedeemActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardListActivity extends EhcapBaseActivity implements View.OnClickListener, CommonTitleView.OnBackClickListener {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tl_title)
    TabLayout       mTlTitle;
    @InjectView(R.id.vp_fragment)
    ViewPager       mVpFragment;
    @InjectView(R.id.btn_redeem)
    Button          mBtnRedeem;
    /**
     * Created in refresh(); parseCachedUser() dereferences it, so refresh() must run first.
     */
    private CouponPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        ButterKnife.inject(this);
        // Paired with unregister in onDestroy; without this registration onEvent is never
        // delivered.
        EventBus.getDefault().register(this);
        refresh();
        loadMore();
        parseCachedUser();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CardListActivity.class);
        activity.startActivity(intent);
    }

    private void refresh() {
        adapter = new CouponPagerAdapter(getSupportFragmentManager());
        mVpFragment.setAdapter(adapter);

    }

    private void loadMore() {
        mCtvTitle.setOnBackClickListener(this);
        mBtnRedeem.setOnClickListener(this);
    }

    private void parseCachedUser() {
        TabLayoutUtil.setIndicator(this, mTlTitle, 5, 5);
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // every swipe.
        mVpFragment.setOffscreenPageLimit(2);
        List<PayOrderInfo> items = onAddSuccess();
        adapter.setPayItems(items);
        setupTabs(items);
    }

    /**
     * Builds the filter list that drives both the pager pages and the tab titles; it holds one
     * entry, so one tab is added, labelled with that entry's orderNumber.
     */
    private List<PayOrderInfo> onAddSuccess() {
        List<PayOrderInfo> items = new ArrayList<>();
        PayOrderInfo featured = new PayOrderInfo();
        featured.orderNumber = "使用中";
        featured.couponName = "valid";
        items.add(featured);

        return items;
    }

    private void setupTabs(List<PayOrderInfo> items) {
        mTlTitle.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < items.size(); i++) {
            mTlTitle.addTab(mTlTitle.newTab().setText(items.get(i).orderNumber));
        }
        // Links the strip to the pager so tab selection and page swipes stay in step.
        mTlTitle.setupWithViewPager(mVpFragment);
    }

    // Appends the count to the title of the tab whose text matches the label
    @Subscribe
    public void onEvent(MessageCounter counter) {
        // A zero count leaves titles untouched. A matching tab gets the suffix appended, e.g.
        // label X with count 3 turns tab X into X(3), after which its text no longer equals X.
        if (counter.count != 0) {
            int tabCount = mTlTitle.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = mTlTitle.getTabAt(i);
                assert tab != null;
                if (TextUtils.equals(tab.getText(), counter.label)) {
                    tab.setText(tab.getText() + "(" + counter.count + ")");
                }
            }
        }
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Only the redeem button is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_redeem:
                RedeemActivity.start(activity);
                break;
            default:
                break;
        }
    }
}
