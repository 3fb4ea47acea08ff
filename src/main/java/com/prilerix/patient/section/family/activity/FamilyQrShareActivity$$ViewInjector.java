/*
 * Generated binder that assigns FamilyQrShareActivity's title, hint text, share row and QR image
 * fields from views found by id, casting each one. reset nulls the same four fields.
 */
package com.prilerix.patient.section.family.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class FamilyQrShareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FamilyQrShareActivity target, Object source) {
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mTvHint = (TextView) finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mLlShare = (LinearLayout) finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
    target.mIvQrcode = (ImageView) finder.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode'");
  }

  /**
   * Keep this field list identical to the one in inject, so no view stays referenced after reset.
   */
  public static void reset(FamilyQrShareActivity target) {
    target.mCtvTitle = null;
    target.mTvHint = null;
    target.mLlShare = null;
    target.mIvQrcode = null;
  }
}
