/*
 * Binds the finish button and animation image of InstallGuideThirdFragment, and clears both on
 * reset.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class InstallGuideThirdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InstallGuideThirdFragment target, Object source) {
    target.mBtnNext = (Button) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mIvImage = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
  }

  public static void reset(InstallGuideThirdFragment target) {
    target.mBtnNext = null;
    target.mIvImage = null;
  }
}
