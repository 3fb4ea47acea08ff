/*
 * Binds the four views of the order-list layout onto OrderListFragment's fields and clears them
 * again; inject must run after the layout is inflated, and reset drops the references once the
 * view is gone.
 */
package com.prilerix.patient.section.shop.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment$$ViewInjector
{

    public OrderListFragment$$ViewInjector()
    {
    }

    /**
     * findRequiredView fails when an id is missing from source, so each field ends up non-null or
     * the call does not complete.
     */
    public static void inject(ButterKnife.Finder finder, final OrderListFragment target, Object source)
    {
        target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mRvList = (RecyclerView)finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mSrlRefresh = (SmartRefreshLayout)finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
        target.mTvNoData = (TextView)finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    }

    /**
     * Nulls every bound field so the fragment keeps no views after its hierarchy is destroyed.
     */
    public static void reset(OrderListFragment target)
    {
        target.mViewLine = null;
        target.mRvList = null;
        target.mSrlRefresh = null;
        target.mTvNoData = null;
    }
}
