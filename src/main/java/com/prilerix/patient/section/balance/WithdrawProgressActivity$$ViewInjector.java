/*
 * Binds the views of a WithdrawProgressActivity to its fields, and later unbinds them. inject
 * looks up each view id in the source through the ButterKnife finder, casts the view to the
 * field's type and assigns it to the package-private field on the target. reset sets those same
 * fields back to null. inject must run after the activity's layout is set, and every id listed
 * here must be present in that layout.
 */
package com.prilerix.patient.section.balance;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class WithdrawProgressActivity$$ViewInjector {
  /**
   * source is where the finder searches for the ids; for an activity injected with
   * ButterKnife.inject(this) it is the activity itself.
   */
  public static void inject(ButterKnife.Finder finder, com.prilerix.patient.section.balance.WithdrawProgressActivity target, Object source) {
    // findRequiredView fails with an error naming the field description, here field 'mCtvTitle',
    // when the id is absent, so a layout missing any of these ids stops injection at that field.
    target.mCtvTitle = (com.prilerix.framework_common.view.CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mTvDetailStyle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_detail_style, "field 'mTvDetailStyle'");
    target.mTvDetailTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_detail_time, "field 'mTvDetailTime'");
    target.mTvDetailAmount = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_detail_amount, "field 'mTvDetailAmount'");
    target.mTvDetailStatus = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_detail_status, "field 'mTvDetailStatus'");
    target.mIvDetailMore = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_detail_more, "field 'mIvDetailMore'");
    // Each progress step (success, progress, submit) gets the same set of views: a label, a date,
    // a content text, an icon and an enclosing RelativeLayout.
    target.mTvProgressSuccess = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_success, "field 'mTvProgressSuccess'");
    target.mTvProgressSuccessDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_success_date, "field 'mTvProgressSuccessDate'");
    target.mTvProgressSuccessContent = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_success_content, "field 'mTvProgressSuccessContent'");
    target.mIvIconSuccess = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_icon_success, "field 'mIvIconSuccess'");
    // If the view under an id is not of the cast class, the ClassCastException is thrown here at
    // injection rather than at first use.
    target.mRlProgressSuccess = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_progress_success, "field 'mRlProgressSuccess'");
    target.mTvProgressProgress = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_progress, "field 'mTvProgressProgress'");
    target.mTvProgressProgressDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_progress_date, "field 'mTvProgressProgressDate'");
    target.mTvProgressProgressContent = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_progress_content, "field 'mTvProgressProgressContent'");
    target.mIvIconProgress = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_icon_progress, "field 'mIvIconProgress'");
    // No cast here because mViewSuccessLine is declared as a plain View, so any view type under
    // this id is accepted.
    target.mViewSuccessLine = finder.findRequiredView(source, R.id.view_success_line, "field 'mViewSuccessLine'");
    target.mRlProgressProgress = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_progress_progress, "field 'mRlProgressProgress'");
    target.mTvProgressSubmit = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_submit, "field 'mTvProgressSubmit'");
    target.mTvProgressSubmitDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_submit_date, "field 'mTvProgressSubmitDate'");
    target.mTvProgressSubmitContent = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_progress_submit_content, "field 'mTvProgressSubmitContent'");
    target.mIvIconSubmit = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_icon_submit, "field 'mIvIconSubmit'");
    target.mRlProgressSubmit = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_progress_submit, "field 'mRlProgressSubmit'");
  }

  /**
   * Clears every field that inject assigned, in the same order, so the activity stops referencing
   * its views. Any field added to inject needs a matching line here.
   */
  public static void reset(com.prilerix.patient.section.balance.WithdrawProgressActivity target) {
    target.mCtvTitle = null;
    target.mTvDetailStyle = null;
    target.mTvDetailTime = null;
    target.mTvDetailAmount = null;
    target.mTvDetailStatus = null;
    target.mIvDetailMore = null;
    target.mTvProgressSuccess = null;
    target.mTvProgressSuccessDate = null;
    target.mTvProgressSuccessContent = null;
    target.mIvIconSuccess = null;
    target.mRlProgressSuccess = null;
    target.mTvProgressProgress = null;
    target.mTvProgressProgressDate = null;
    target.mTvProgressProgressContent = null;
    target.mIvIconProgress = null;
    target.mViewSuccessLine = null;
    target.mRlProgressProgress = null;
    target.mTvProgressSubmit = null;
    target.mTvProgressSubmitDate = null;
    target.mTvProgressSubmitContent = null;
    target.mIvIconSubmit = null;
    target.mRlProgressSubmit = null;
  }
}
