/*
 * Binds the next button and the animation image of InstallGuideSecondFragment, and clears both on
 * reset.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class InstallGuideSecondFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InstallGuideSecondFragment target, Object source) {
    target.mBtnNext = (Button) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mIvImage = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
  }

  public static void reset(InstallGuideSecondFragment target) {
    target.mBtnNext = null;
    target.mIvImage = null;
  }
}
