package com.prilerix.patient.section.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

// Generated code from Butter Knife. Do not modify!
public class MessageActivity$$ViewInjector {
  /**
   * Binds the title bar and fragment container; both ids must exist in activity_fragment_common.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.fragment.MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mCtvTitle = (CommonTitleView) view;
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'");
    target.mFlFragment = (FrameLayout) view;
  }

  /**
   * Clears both fields on reset.
   */
  public static void reset(com.prilerix.patient.section.fragment.MessageActivity target) {
    target.mCtvTitle = null;
    target.mFlFragment = null;
  }
}
