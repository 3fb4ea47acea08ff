/*
 * Binds the four view fields of SchemeIndexAdapter.MyViewHolder to their views by resource id, and
 * clears them again. inject looks up each view in source through the finder's required lookup,
 * passing the field name for its error message, then casts it. reset sets the same fields back to
 * null.
 */
package com.prilerix.patient.section.scheme.adapter;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class SchemeIndexAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SchemeIndexAdapter.MyViewHolder target, Object source) {
    target.mRivBg = (com.makeramen.roundedimageview.RoundedImageView) finder.findRequiredView(source, R.id.riv_bg, "field 'mRivBg'");
    target.mTvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvIntroduce = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mIvSelected = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_selected, "field 'mIvSelected'");
  }

  public static void reset(SchemeIndexAdapter.MyViewHolder target) {
    target.mRivBg = null;
    target.mTvTitle = null;
    target.mTvIntroduce = null;
    target.mIvSelected = null;
  }
}
