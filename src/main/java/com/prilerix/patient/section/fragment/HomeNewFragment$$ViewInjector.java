package com.prilerix.patient.section.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.prilerix.patient.core.widget.CircleView;
import com.makeramen.roundedimageview.RoundedImageView;

// Generated code from Butter Knife. Do not modify!
public class HomeNewFragment$$ViewInjector {
  /**
   * Binds each view by id into the fragment's fields, so those fields must stay non-private and
   * match the cast types below. findRequiredView fails, naming the quoted field, when the id is
   * missing from the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.fragment.HomeNewFragment target, Object source) {
    // One local is reused for every lookup; each value is cast right after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_user_name, "field 'mTvHomeUserName'");
    target.mTvHomeUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_home_aid, "field 'mIvHomeAid'");
    target.mIvHomeAid = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_home_user, "field 'mRlHomeUser'");
    target.mRlHomeUser = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cv_home_progress, "field 'mCvHomeProgress'");
    target.mCvHomeProgress = (CircleView) view;
    view = finder.findRequiredView(source, R.id.tv_home_target_times, "field 'mTvHomeTargetTimes'");
    target.mTvHomeTargetTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_target_realize_times, "field 'mTvHomeTargetRealizeTimes'");
    target.mTvHomeTargetRealizeTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_target_defend_info, "field 'mTvHomeTargetDefendInfo'");
    target.mTvHomeTargetDefendInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_target_bmp, "field 'mTvHomeTargetBmp'");
    target.mTvHomeTargetBmp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_target_measure_times, "field 'mTvHomeTargetMeasureTimes'");
    target.mTvHomeTargetMeasureTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_target_abnormal_times, "field 'mTvHomeTargetAbnormalTimes'");
    target.mTvHomeTargetAbnormalTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_home_target, "field 'mLlHomeTarget'");
    target.mLlHomeTarget = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_home_report_report, "field 'mTvHomeReportReport'");
    target.mTvHomeReportReport = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_home_report_report, "field 'mRlHomeReportReport'");
    target.mRlHomeReportReport = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_home_report_history, "field 'mTvHomeReportHistory'");
    target.mTvHomeReportHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_home_report_history, "field 'mRlHomeReportHistory'");
    target.mRlHomeReportHistory = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cv_home_report, "field 'mCvHomeReport'");
    target.mCvHomeReport = (CardView) view;
    view = finder.findRequiredView(source, R.id.rl_home_scheme_more, "field 'mRlHomeSchemeMore'");
    target.mRlHomeSchemeMore = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_home_scheme, "field 'mLlHomeScheme'");
    target.mLlHomeScheme = (LinearLayout) view;
    // The layout must declare this id as a RoundedImageView for the cast to hold.
    view = finder.findRequiredView(source, R.id.riv_ecg_unread, "field 'mRivEcgUnread'");
    target.mRivEcgUnread = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_home_last_measure_time, "field 'mTvHomeLastMeasureTime'");
    target.mTvHomeLastMeasureTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_scheme_title, "field 'mTvHomeSchemeTitle'");
    target.mTvHomeSchemeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_target_next_task_date, "field 'mTvHomeTargetNextTaskDate'");
    target.mTvHomeTargetNextTaskDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_target_next_task_time, "field 'mTvHomeTargetNextTaskTime'");
    target.mTvHomeTargetNextTaskTime = (TextView) view;
  }

  /**
   * Reached through ButterKnife.reset from onDestroyView. Every field becomes null here, so
   * fragment code that may run after teardown checks for null before touching these views.
   */
  public static void reset(com.prilerix.patient.section.fragment.HomeNewFragment target) {
    target.mTvHomeUserName = null;
    target.mIvHomeAid = null;
    target.mRlHomeUser = null;
    target.mCvHomeProgress = null;
    target.mTvHomeTargetTimes = null;
    target.mTvHomeTargetRealizeTimes = null;
    target.mTvHomeTargetDefendInfo = null;
    target.mTvHomeTargetBmp = null;
    target.mTvHomeTargetMeasureTimes = null;
    target.mTvHomeTargetAbnormalTimes = null;
    target.mLlHomeTarget = null;
    target.mTvHomeReportReport = null;
    target.mRlHomeReportReport = null;
    target.mTvHomeReportHistory = null;
    target.mRlHomeReportHistory = null;
    target.mCvHomeReport = null;
    target.mRlHomeSchemeMore = null;
    target.mLlHomeScheme = null;
    target.mRivEcgUnread = null;
    target.mTvHomeLastMeasureTime = null;
    target.mTvHomeSchemeTitle = null;
    target.mTvHomeTargetNextTaskDate = null;
    target.mTvHomeTargetNextTaskTime = null;
  }
}
