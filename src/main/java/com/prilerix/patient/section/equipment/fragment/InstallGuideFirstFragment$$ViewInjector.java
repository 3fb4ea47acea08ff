/*
 * Binds the next button of InstallGuideFirstFragment by id and clears it again on reset.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.widget.Button;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class InstallGuideFirstFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InstallGuideFirstFragment target, Object source) {
    target.mBtnNext = (Button) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
  }

  public static void reset(InstallGuideFirstFragment target) {
    target.mBtnNext = null;
  }
}
