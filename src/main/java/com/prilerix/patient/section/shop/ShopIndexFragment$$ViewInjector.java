/*
 * Binds ShopIndexFragment's four view fields from the fragment's root view, and nulls them on
 * reset, which the fragment calls from onDestroyView.
 */
package com.prilerix.patient.section.shop;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopIndexFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.shop.ShopIndexFragment target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        // gv_list is looked up as a ListView here, so the cast requires the fragment's layout to
        // declare it with that type. The card detail layout uses the same id for a grid.
        target.mGvList = (ListView) finder.findRequiredView(source, R.id.gv_list, "field 'mGvList'");
        target.mSrlRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
        target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    }

    public static void reset(com.prilerix.patient.section.shop.ShopIndexFragment target) {
        target.mCtvTitle = null;
        target.mGvList = null;
        target.mSrlRefresh = null;
        target.mTvNoData = null;
    }
}
