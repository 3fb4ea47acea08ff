/*
 * Binds SchemeIndexActivity's four views by id through the Butter Knife Finder in inject, failing
 * with the quoted field name when one is missing. reset sets the same fields back to null.
 */
package com.prilerix.patient.section.scheme;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchemeIndexActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SchemeIndexActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mRcvList = (RecyclerView) finder.findRequiredView(source, R.id.rcv_list, "field 'mRcvList'");
        target.mSrlRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
        target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    }

    /**
     * After this, mSrlRefresh is null, which the null check in SchemeIndexActivity.stopRefresh
     * allows for.
     */
    public static void reset(SchemeIndexActivity target) {
        target.mCtvTitle = null;
        target.mRcvList = null;
        target.mSrlRefresh = null;
        target.mTvNoData = null;
    }
}
