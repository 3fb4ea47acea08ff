/*
 * Looks up the title bar and the fragment container of AppendInfoActivity by id and assigns them
 * to its fields. reset sets both fields back to null so the activity stops holding those views.
 */
package com.prilerix.patient.section.appendinfo;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

@SuppressWarnings("all")
public class AppendInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.appendinfo.AppendInfoActivity target, Object source) {
    // findRequiredView fails if the id is not found, naming the field in its message.
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mFlFragment = (FrameLayout) finder.findRequiredView(source, R.id.fl_fragment, "field 'mFlFragment'");
  }

  public static void reset(com.prilerix.patient.section.appendinfo.AppendInfoActivity target) {
    target.mCtvTitle = null;
    target.mFlFragment = null;
  }
}
