/*
 * Binds the eight views of EquipCardRecordFragment by id: the record list, empty-state text, total
 * and remaining counts, the refresh layout, and three label texts. Reset nulls every one of those
 * fields. Each lookup fails with an error naming the field if the layout lacks that id.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipCardRecordFragment$$ViewInjector {
  /**
   * source is the fragment's inflated layout, so all eight ids must exist in
   * fragment_equip_record.
   */
  public static void inject(ButterKnife.Finder finder, final EquipCardRecordFragment target, Object source) {
    target.mRlRecord = (RecyclerView) finder.findRequiredView(source, R.id.rl_record, "field 'mRlRecord'");
    target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvSum = (TextView) finder.findRequiredView(source, R.id.tv_sum, "field 'mTvSum'");
    target.mTvRemain = (TextView) finder.findRequiredView(source, R.id.tv_remain, "field 'mTvRemain'");
    target.mSrlRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
    target.mTvRecordTitle = (TextView) finder.findRequiredView(source, R.id.tv_record_title, "field 'mTvRecordTitle'");
    target.mTvLeft = (TextView) finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
  }

  /**
   * After reset, code that uses these fields has to check for null. stopRefresh and stopLoadMore
   * do this for mSrlRefresh.
   */
  public static void reset(EquipCardRecordFragment target) {
    target.mRlRecord = null;
    target.mTvNoData = null;
    target.mTvSum = null;
    target.mTvRemain = null;
    target.mSrlRefresh = null;
    target.mTvRecordTitle = null;
    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
