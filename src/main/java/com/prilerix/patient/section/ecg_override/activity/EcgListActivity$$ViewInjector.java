/*
 * Binds the activity's views by looking each one up by id in the source and casting it to its
 * field's type, and clears those fields again on reset.
 */
package com.prilerix.patient.section.ecg_override.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EcgListActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the layout, using the quoted field name in
   * its message, so all nine fields are non-null after this returns.
   */
  public static void inject(ButterKnife.Finder finder, final EcgListActivity target, Object source) {
    target.mTvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mIvIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvRightIcon = (ImageView) finder.findRequiredView(source, R.id.iv_right_icon, "field 'mIvRightIcon'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mRvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mSrlRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
    target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mLlSelectEcg = (LinearLayout) finder.findRequiredView(source, R.id.ll_select_ecg, "field 'mLlSelectEcg'");
  }

  /**
   * Nulls every bound view so the activity stops holding them. Code that may run later, such as
   * finishRefresh, must then null-check.
   */
  public static void reset(EcgListActivity target) {
    target.mTvName = null;
    target.mIvIcon = null;
    target.mIvRightIcon = null;
    target.mToolbar = null;
    target.mRvList = null;
    target.mSrlRefresh = null;
    target.mViewLine = null;
    target.mTvNoData = null;
    target.mLlSelectEcg = null;
  }
}
