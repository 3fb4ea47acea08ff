/*
 * Binds the seven view fields of FamilyIntroduceActivity to views looked up by id in a source
 * object, and clears them again. inject casts each found view to its field's type and assigns it.
 * reset sets every one of those same fields back to null, so the activity no longer holds its
 * views.
 */
package com.prilerix.patient.section.family.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class FamilyIntroduceActivity$$ViewInjector {
  /**
   * The quoted field name is the text the finder uses to describe a required view whose id cannot
   * be found. Each cast assumes the layout holds that widget type under the id.
   */
  public static void inject(ButterKnife.Finder finder, final FamilyIntroduceActivity target, Object source) {
    target.mIvBackground = (ImageView) finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvContentTitle = (TextView) finder.findRequiredView(source, R.id.tv_content_title, "field 'mTvContentTitle'");
    target.mTvContentOne = (TextView) finder.findRequiredView(source, R.id.tv_content_one, "field 'mTvContentOne'");
    target.mTvContentTwo = (TextView) finder.findRequiredView(source, R.id.tv_content_two, "field 'mTvContentTwo'");
    target.mBtnGotoShare = (Button) finder.findRequiredView(source, R.id.btn_goto_share, "field 'mBtnGotoShare'");
  }

  /**
   * Must mirror inject field for field; a field bound there but missing here would keep
   * referencing its view after reset.
   */
  public static void reset(FamilyIntroduceActivity target) {
    target.mIvBackground = null;
    target.mCtvTitle = null;
    target.mTvTitle = null;
    target.mTvContentTitle = null;
    target.mTvContentOne = null;
    target.mTvContentTwo = null;
    target.mBtnGotoShare = null;
  }
}
