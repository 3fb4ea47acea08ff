/*
 * Binds ShopOrderListActivity's title bar, tab strip and pager from its layout by id, and nulls
 * all three on reset. findRequiredView fails with the quoted field description if any id is
 * missing, and each view must be of the type it is cast to.
 */
package com.prilerix.patient.section.shop;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class ShopOrderListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.shop.ShopOrderListActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mTlTitle = (TabLayout) finder.findRequiredView(source, R.id.tl_title, "field 'mTlTitle'");
        target.mVpFragment = (ViewPager) finder.findRequiredView(source, R.id.vp_fragment, "field 'mVpFragment'");
    }

    public static void reset(com.prilerix.patient.section.shop.ShopOrderListActivity target) {
        target.mCtvTitle = null;
        target.mTlTitle = null;
        target.mVpFragment = null;
    }
}
