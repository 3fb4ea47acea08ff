/*
 * Looks up the five views of a CardRightAdapter row by layout id and casts each to its field type;
 * findRequiredView fails with a message naming the field if the row layout lacks an id. reset
 * nulls all five so the holder drops its view references.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CardRightAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CardRightAdapter.MyViewHolder target, Object source) {
    // The row's outer layout is bound so that the adapter can attach the row's click listener to
    // it.
    target.mLlParent = (LinearLayout) finder.findRequiredView(source, R.id.ll_parent, "field 'mLlParent'");
    target.mIvIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvRemainTimes = (TextView) finder.findRequiredView(source, R.id.tv_remain_times, "field 'mTvRemainTimes'");
    target.mTvGivingTimes = (TextView) finder.findRequiredView(source, R.id.tv_giving_times, "field 'mTvGivingTimes'");
  }

  public static void reset(CardRightAdapter.MyViewHolder target) {
    target.mLlParent = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvRemainTimes = null;
    target.mTvGivingTimes = null;
  }
}
