/*
 * Connects OrderActivity's fields to the views in its layout, and later disconnects them. inject
 * looks up each id in source through ButterKnife's Finder, then casts the view it finds to the
 * field's declared type and stores it on target. reset sets the same twenty fields, in the same
 * order, back to null. inject can only run once the layout is in place, because findRequiredView
 * needs every listed view to exist in source.
 */
package com.prilerix.patient.section.greendao;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.prilerix.patient.core.widget.NoScrollViewPager;

public class OrderActivity$$ViewInjector {
  /**
   * findRequiredView fails for any id the layout lacks, and its last argument names the field in
   * the failure message. The cast on the following line fails if the layout uses a different view
   * class for that id. So the layout and these field types have to change together.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.greendao.OrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_patient_detail, "field 'mToolbarPatientDetail'");
    target.mToolbarPatientDetail = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_ecg_patient_detail, "field 'mTvEcgPatientDetail'");
    target.mTvEcgPatientDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_p_select_save, "field 'mBtPSelectSave'");
    target.mBtPSelectSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_pd_bt, "");
    target.mLlPdBt = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_append_circle1, "field 'mIvAppendCircle1'");
    target.mIvAppendCircle1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_circle_1, "field 'mIvCircle1'");
    // The cast is to RelativeLayout whatever the id suggests, so the layout element for
    // iv_circle_1 must be a RelativeLayout; the same holds for iv_circle_2 and iv_circle_3.
    target.mIvCircle1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.topbar_line1, "field 'mTopbarLine1'");
    target.mTopbarLine1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_topbar_1, "field 'mRlTopbar1'");
    target.mRlTopbar1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_appendinfo_text_1, "field 'mTvAppendinfoText1'");
    target.mTvAppendinfoText1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_append_circle2, "field 'mIvAppendCircle2'");
    target.mIvAppendCircle2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_circle_2, "field 'mIvCircle2'");
    target.mIvCircle2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.topbar_line2, "field 'mTopbarLine2'");
    target.mTopbarLine2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_topbar_2, "field 'mRlTopbar2'");
    target.mRlTopbar2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_appendinfo_text_2, "field 'mTvAppendinfoText2'");
    target.mTvAppendinfoText2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_append_circle3, "field 'mIvAppendCircle3'");
    target.mIvAppendCircle3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_circle_3, "field 'mIvCircle3'");
    target.mIvCircle3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_topbar_3, "field 'mRlTopbar3'");
    target.mRlTopbar3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_appendinfo_text_3, "field 'mTvAppendinfoText3'");
    target.mTvAppendinfoText3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_reg_topbar, "field 'mRlRegTopbar'");
    target.mRlRegTopbar = (RelativeLayout) view;
    // The pager must be the NoScrollViewPager class itself or a subclass of it.
    view = finder.findRequiredView(source, R.id.vp_appendInfo, "field 'mVpAppendInfo'");
    target.mVpAppendInfo = (NoScrollViewPager) view;
  }

  /**
   * After reset, every view field of target is null. Any OrderActivity listener that still runs
   * and reads these fields, such as the page-change or save-button handlers, would then
   * dereference null.
   */
  public static void reset(com.prilerix.patient.section.greendao.OrderActivity target) {
    target.mToolbarPatientDetail = null;
    target.mTvEcgPatientDetail = null;
    target.mBtPSelectSave = null;
    target.mLlPdBt = null;
    target.mIvAppendCircle1 = null;
    target.mIvCircle1 = null;
    target.mTopbarLine1 = null;
    target.mRlTopbar1 = null;
    target.mTvAppendinfoText1 = null;
    target.mIvAppendCircle2 = null;
    target.mIvCircle2 = null;
    target.mTopbarLine2 = null;
    target.mRlTopbar2 = null;
    target.mTvAppendinfoText2 = null;
    target.mIvAppendCircle3 = null;
    target.mIvCircle3 = null;
    target.mRlTopbar3 = null;
    target.mTvAppendinfoText3 = null;
    target.mRlRegTopbar = null;
    target.mVpAppendInfo = null;
  }
}
