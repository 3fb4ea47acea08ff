/*
 * Binds the three @InjectView fields of ViceBinderListActivity from source by id and casts each to
 * its field type, failing when an id is missing, while reset nulls the same fields so the activity
 * stops holding its views.
 */
package com.prilerix.patient.section.equipment.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class ViceBinderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ViceBinderListActivity target, Object source) {
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mRvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
  }

  public static void reset(ViceBinderListActivity target) {
    target.mCtvTitle = null;
    target.mRvList = null;
    target.mTvNoData = null;
  }
}
