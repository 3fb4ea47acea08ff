/*
 * Shows a tabbed coupon screen whose tabs depend on the "from" intent extra: 1 gives unused, used
 * and expired pages, and 2 gives usable and unusable pages. onCreate builds the pager adapter,
 * reads "order_type" and "payCoupon" from the intent, and fills both the adapter and the tab bar
 * from the same tab list. orderType is public because coupon rows cast their context to this
 * activity and read its tag to mark the chosen coupon. The screen is registered on EventBus from
 * onCreate to onDestroy and appends unread counts to matching tab titles.
 */
package com.prilerix.patient.section.coupons;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.TabLayoutUtil;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.bean.UnreadCounter;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.pay.PayOrderInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCouponsActivity extends EhcapBaseActivity {


    @InjectView(R.id.toolbar_patient_detail)
    Toolbar toolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView tvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView btPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout llPdBt;
    @InjectView(R.id.tl_ecg_reference)
    TabLayout tlEcgReference;
    @InjectView(R.id.vp_ecg_reference)
    ViewPager vpEcgReference;

    private CouponsPagerAdapter pagerAdapter;
    private ArrayList<PayOrderInfo> tabs;
    private CouponWrapper payCoupon;
    /**
     * Assigned in buildTabs from the intent; its tag carries the huid of the preselected coupon.
     */
    public ReportType orderType;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(toolbarPatientDetail);

        TabLayoutUtil.setIndicatorMargin(this, tlEcgReference, 5, 5);

        // Registration comes after refresh, so counter events only arrive once the tabs exist.
        loadMore();
        refresh();
        EventBus.getDefault().register(this);
    }

    private void refresh() {
        // This creates the pagerAdapter used below, and buildTabs assigns the orderType that
        // setTag uses. A missing "from" extra defaults to 0 and gives no tabs.
        parseCachedUser();
        tabs = buildTabs(getIntent().getIntExtra("from", 0));

        // The pay coupon reaches the adapter before the tabs, so fragments built from the tabs
        // carry it.
        payCoupon = (CouponWrapper)getIntent().getSerializableExtra("payCoupon");
        if (null!=payCoupon&&null!=payCoupon.bean)
        orderType.setTag(payCoupon.bean.getHuid());
        pagerAdapter.setPayCoupon(payCoupon);
        pagerAdapter.setTabs(tabs);

        setupTabs(tabs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UnreadCounter counter) {
        // Example: a count of 3 for a tab's label turns its text into the label plus "(3)". After
        // that the text no longer equals the label, so a later counter for it changes nothing.
        if (counter.count == 0) return;
        int count = tlEcgReference.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tlEcgReference.getTabAt(i);
            assert  tab!=null;
            if (TextUtils.equals(tab.getText(), counter.label)) {
                tab.setText(tab.getText() + "(" + counter.count + ")");
            }
        }
    }

    private void loadMore() {
        // At most three tabs are ever built, so a limit of five keeps every page's fragment alive.
        vpEcgReference.setOffscreenPageLimit(5);
    }


    private void parseCachedUser() {
        tvEcgPatientDetail.setText("优惠券");
        pagerAdapter = new CouponsPagerAdapter(getSupportFragmentManager());
        vpEcgReference.setAdapter(pagerAdapter);
    }

    private ArrayList<PayOrderInfo> buildTabs(int fromType) {
        orderType = (ReportType)getIntent().getSerializableExtra("order_type");

        ArrayList<PayOrderInfo> result = new ArrayList<>();
        // Each tab pairs a display label with a couponName key. Only the unused tab gets a price
        // and is marked paid, and the expired tab takes nothing from orderType.
        if (1==fromType){
            //我的优惠券
            PayOrderInfo info3 = new PayOrderInfo();
            info3.orderNumber="未使用";
            info3.couponName = "unused";
            if (null!=orderType) {
                info3.amount = orderType.getAction();
                info3.payType = orderType.getPrice() + "";

            }
            PayOrderInfo info2 = new PayOrderInfo();
            info2.orderNumber="已使用";
            info2.couponName = "used";


            if (null!=orderType)
            info2.amount=orderType.getAction();

            PayOrderInfo info4 = new PayOrderInfo();
            info4.orderNumber="已过期";
            info4.couponName = "expired";
            info3.paid = true;

            result.add(info3);
            result.add(info2);
            result.add(info4);
        }else if (2==fromType){
            //选择优惠券
            PayOrderInfo info6 = new PayOrderInfo();
            info6.orderNumber="  可用优惠券";
            info6.couponName = "usable";

            PayOrderInfo info5 = new PayOrderInfo();
            info5.orderNumber="不可用优惠券";
            info5.couponName = "unusable";
            if (null!=orderType) {
                info6.amount = orderType.getAction();
                info5.amount=orderType.getAction();
                info6.payType=orderType.getPrice()+"";
                info5.payType=orderType.getPrice()+"";
            }

            // serviceName is filled only for the CHAT order type. Any "from" value other than 1 or
            // 2 leaves the list empty.
            if (orderType==ReportType.CHAT){
                info6.serviceName=orderType.getUnit();
                info5.serviceName=orderType.getUnit();
            }

            result.add(info6);
            result.add(info5);

        }

        return result;
    }

    private void setupTabs(ArrayList<PayOrderInfo> tabs) {
        tlEcgReference.setTabMode(TabLayout.MODE_FIXED);

        for (int i = 0; i < tabs.size(); i++) {
            tlEcgReference.addTab(tlEcgReference.newTab().setText(tabs.get(i).orderNumber));
        }

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which are the same
        // orderNumber labels, and keeps the tab selection and the page in step.
        tlEcgReference.setupWithViewPager(vpEcgReference);
    }



}
