/*
 * Binds RecordNewFragment's title view, tab layout and pager in inject, and nulls them in reset.
 * RecordNewFragment reaches both through ButterKnife, in onCreateView and onDestroyView.
 */
package com.prilerix.patient.section.chat.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.widget.LazyViewPager;

public class RecordNewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecordNewFragment target, Object source) {
    View view;
    // Each lookup fails, naming the field, if its id is absent from source.
    view = finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mCtvTitle = (CommonTitleView) view;
    view = finder.findRequiredView(source, R.id.tl_consult, "field 'mTlConsult'");
    target.mTlConsult = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.vp_consult, "field 'mVpConsult'");
    target.mVpConsult = (LazyViewPager) view;
  }

  public static void reset(RecordNewFragment target) {
    target.mCtvTitle = null;
    target.mTlConsult = null;
    target.mVpConsult = null;
  }
}
