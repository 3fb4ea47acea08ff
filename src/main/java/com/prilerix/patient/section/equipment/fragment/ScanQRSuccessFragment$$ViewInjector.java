/*
 * Binds the skip-install button of ScanQRSuccessFragment and clears it again on reset.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.widget.Button;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ScanQRSuccessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScanQRSuccessFragment target, Object source) {
    target.mBtnSkipInstall = (Button) finder.findRequiredView(source, R.id.btn_skip_install, "field 'mBtnSkipInstall'");
  }

  public static void reset(ScanQRSuccessFragment target) {
    target.mBtnSkipInstall = null;
  }
}
