/*
 * Binds the six timeline views of a VisitDetailAdapter row to its holder's fields by id, casting
 * each to the field type, and reset returns every field to null.
 */
package com.prilerix.patient.section.greendao;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class VisitDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is a required one, so a layout missing any of these ids makes ButterKnife throw
   * with the quoted field name instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.greendao.VisitDetailAdapter.ViewHolder target, Object source) {
    target.mLineOrderDetailTop = (android.view.View) finder.findRequiredView(source, R.id.line_order_detail_top, "field 'mLineOrderDetailTop'");
    target.mIvOrderDetailBluecircle = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_order_detail_bluecircle, "field 'mIvOrderDetailBluecircle'");
    target.mViewOrderDetailBottom = (android.view.View) finder.findRequiredView(source, R.id.view_order_detail_bottom, "field 'mViewOrderDetailBottom'");
    target.mTvOrderDetailStatus = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_order_detail_status, "field 'mTvOrderDetailStatus'");
    target.mTvOrderDetailTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_order_detail_time, "field 'mTvOrderDetailTime'");
    target.mViewOrderDetailBottom2 = (android.view.View) finder.findRequiredView(source, R.id.view_order_detail_bottom2, "field 'mViewOrderDetailBottom2'");
  }

  /**
   * Runs through the same six fields as inject, in the same order.
   */
  public static void reset(com.prilerix.patient.section.greendao.VisitDetailAdapter.ViewHolder target) {
    target.mLineOrderDetailTop = null;
    target.mIvOrderDetailBluecircle = null;
    target.mViewOrderDetailBottom = null;
    target.mTvOrderDetailStatus = null;
    target.mTvOrderDetailTime = null;
    target.mViewOrderDetailBottom2 = null;
  }
}
