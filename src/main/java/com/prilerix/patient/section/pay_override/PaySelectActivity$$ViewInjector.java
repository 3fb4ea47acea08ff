/*
 * Binds the three view fields of PaySelectActivity by layout id when inject runs and sets them
 * back to null in reset; findRequiredView receives each field's name for its failure message.
 */
package com.prilerix.patient.section.pay_override;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

// Generated code from Butter Knife. Do not modify!
public class PaySelectActivity$$ViewInjector {
  /**
   * Each view is cast to its field's declared type, so the layout must hold these ids with
   * matching view classes.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.pay_override.PaySelectActivity target, Object source) {
    target.mCtvTitle = (com.prilerix.framework_common.view.CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mTlEcgReference = (android.support.design.widget.TabLayout) finder.findRequiredView(source, R.id.tl_ecg_reference, "field 'mTlEcgReference'");
    target.mVpEcgReference = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.vp_ecg_reference, "field 'mVpEcgReference'");
  }

  public static void reset(com.prilerix.patient.section.pay_override.PaySelectActivity target) {
    target.mCtvTitle = null;
    target.mTlEcgReference = null;
    target.mVpEcgReference = null;
  }
}
