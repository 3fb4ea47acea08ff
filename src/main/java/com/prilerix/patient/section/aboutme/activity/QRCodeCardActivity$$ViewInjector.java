/*
 * Binds QRCodeCardActivity's five view fields to views found by id in the given source, and clears
 * them again. inject uses findRequiredView, which throws when an id is absent and names the field
 * through the quoted description string. reset sets every field back to null so the activity no
 * longer holds the views.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class QRCodeCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QRCodeCardActivity target, Object source) {
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mRivIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_icon, "field 'mRivIcon'");
    target.mTvUserName = (TextView) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mIvQrcode = (ImageView) finder.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode'");
  }

  public static void reset(QRCodeCardActivity target) {
    target.mCtvTitle = null;
    target.mRivIcon = null;
    target.mTvUserName = null;
    target.mTvContent = null;
    target.mIvQrcode = null;
  }
}
