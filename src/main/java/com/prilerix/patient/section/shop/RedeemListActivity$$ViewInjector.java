/*
 * Binds RedeemListActivity's title bar, list, refresh layout, empty-state text and redeem button
 * to their views by id. inject uses the finder's required lookup for each one, with the field name
 * for its error message, and casts to the field type. reset nulls all five fields again.
 */
package com.prilerix.patient.section.shop;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class RedeemListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedeemListActivity target, Object source) {
    target.mCtvTitle = (com.prilerix.framework_common.view.CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mRvList = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mSrlRefresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
    target.mTvNoData = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mBtnRedeem = (android.widget.Button) finder.findRequiredView(source, R.id.btn_redeem, "field 'mBtnRedeem'");
  }

  public static void reset(RedeemListActivity target) {
    target.mCtvTitle = null;
    target.mRvList = null;
    target.mSrlRefresh = null;
    target.mTvNoData = null;
    target.mBtnRedeem = null;
  }
}
