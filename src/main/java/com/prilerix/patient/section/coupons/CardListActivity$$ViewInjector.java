/*
 * Binds the title bar, tab strip, pager and redeem button of CardListActivity to its fields by
 * resource id, and clears them in reset. findRequiredView fails when an id is missing from the
 * searched view, and the quoted field name appears in that failure.
 */
package com.prilerix.patient.section.coupons;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class CardListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardListActivity target, Object source) {
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mTlTitle = (TabLayout) finder.findRequiredView(source, R.id.tl_title, "field 'mTlTitle'");
    target.mVpFragment = (ViewPager) finder.findRequiredView(source, R.id.vp_fragment, "field 'mVpFragment'");
    target.mBtnRedeem = (Button) finder.findRequiredView(source, R.id.btn_redeem, "field 'mBtnRedeem'");
  }

  /**
   * Drops all four references so the activity no longer holds its views; inject must run again
   * before they are read.
   */
  public static void reset(CardListActivity target) {
    target.mCtvTitle = null;
    target.mTlTitle = null;
    target.mVpFragment = null;
    target.mBtnRedeem = null;
  }
}
