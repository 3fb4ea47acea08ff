/*
 * Binds the six views of the family doctor screen into FamilyDoctorActivity's fields by id, and
 * nulls them again in reset. Each lookup uses findRequiredView, so a layout lacking any of these
 * ids fails with the quoted field description.
 */
package com.prilerix.patient.section.doctor;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FamilyDoctorActivity$$ViewInjector {
  /**
   * Each found view is cast to its field's type, including the third-party CircleImageView used as
   * the unread badge.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.FamilyDoctorActivity target, Object source) {
    target.mFlFragment = (FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mTvToolbarTitle = (TextView) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mIvToolbarRight = (ImageView) finder.findRequiredView(source, R.id.iv_toolbar_right, "field 'mIvToolbarRight'");
    target.mCivChatUnread = (CircleImageView) finder.findRequiredView(source, R.id.civ_chat_unread, "field 'mCivChatUnread'");
    target.mLlRight = (LinearLayout) finder.findRequiredView(source, R.id.ll_right, "field 'mLlRight'");
  }

  /**
   * Clears the same six fields inject set, so the activity no longer references those views.
   */
  public static void reset(com.prilerix.patient.section.doctor.FamilyDoctorActivity target) {
    target.mFlFragment = null;
    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mIvToolbarRight = null;
    target.mCivChatUnread = null;
    target.mLlRight = null;
  }
}
