/*
 * Binds and releases the eleven views that ViceBinderActivity declares with @InjectView. inject
 * looks up each view by its layout id in source through the ButterKnife Finder and casts it to the
 * field's type. findRequiredView fails with an error naming the field when the id is absent, and a
 * view of another type fails the cast. reset sets the same fields back to null so the activity
 * stops holding its views, and any use of those fields before the next inject then throws a
 * NullPointerException.
 */
package com.prilerix.patient.section.equipment.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ViceBinderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ViceBinderActivity target, Object source) {
    // The third argument is only the description that appears in the error when the view is
    // missing.
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mRvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mTvEcgHistory = (TextView) finder.findRequiredView(source, R.id.tv_ecg_history, "field 'mTvEcgHistory'");
    target.mRlEcgHistory = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ecg_history, "field 'mRlEcgHistory'");
    target.mTvChatHistory = (TextView) finder.findRequiredView(source, R.id.tv_chat_history, "field 'mTvChatHistory'");
    target.mRlChatHistory = (RelativeLayout) finder.findRequiredView(source, R.id.rl_chat_history, "field 'mRlChatHistory'");
    target.mRivBinderIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_binder_icon, "field 'mRivBinderIcon'");
    target.mTvBinderName = (TextView) finder.findRequiredView(source, R.id.tv_binder_name, "field 'mTvBinderName'");
    target.mTvBinderPhone = (TextView) finder.findRequiredView(source, R.id.tv_binder_phone, "field 'mTvBinderPhone'");
    target.mTvEndDate = (TextView) finder.findRequiredView(source, R.id.tv_end_date, "field 'mTvEndDate'");
    target.mTvBindDate = (TextView) finder.findRequiredView(source, R.id.tv_bind_date, "field 'mTvBindDate'");
  }

  /**
   * Only assigns null, so calling it again after a reset changes nothing.
   */
  public static void reset(ViceBinderActivity target) {
    target.mCtvTitle = null;
    target.mRvList = null;
    target.mTvEcgHistory = null;
    target.mRlEcgHistory = null;
    target.mTvChatHistory = null;
    target.mRlChatHistory = null;
    target.mRivBinderIcon = null;
    target.mTvBinderName = null;
    target.mTvBinderPhone = null;
    target.mTvEndDate = null;
    target.mTvBindDate = null;
  }
}
