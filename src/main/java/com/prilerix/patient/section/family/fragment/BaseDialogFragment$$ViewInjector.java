/*
 * Binds the eleven view fields of BaseDialogFragment to their views in the inflated dialog layout,
 * and clears them again. The fields are package-private, so this class must stay in the same
 * package as the fragment.
 */
package com.prilerix.patient.section.family.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BaseDialogFragment$$ViewInjector {
  /**
   * Looks up each required id in source and casts it to the field's type. ButterKnife's finder
   * throws if an id is absent, naming the field from the description string, and a view of another
   * class fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.family.fragment.BaseDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top_bg, "field 'mIvTopBg'");
    target.mIvTopBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.riv_other_icon, "field 'mRivOtherIcon'");
    target.mRivOtherIcon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.riv_user_icon, "field 'mRivUserIcon'");
    target.mRivUserIcon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.ll_icon, "field 'mLlIcon'");
    target.mLlIcon = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content_hint, "field 'mTvContentHint'");
    target.mTvContentHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content_date, "field 'mTvContentDate'");
    target.mTvContentDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.cv_content, "field 'mCvContent'");
    target.mCvContent = (CardView) view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_middle, "field 'mIvMiddle'");
    target.mIvMiddle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_click, "field 'mBtnClick'");
    target.mBtnClick = (Button) view;
  }

  /**
   * Nulls every bound field so the fragment holds no views after its view is destroyed;
   * BaseDialogFragment reaches this through ButterKnife.reset in onDestroyView.
   */
  public static void reset(com.prilerix.patient.section.family.fragment.BaseDialogFragment target) {
    target.mIvTopBg = null;
    target.mRivOtherIcon = null;
    target.mRivUserIcon = null;
    target.mLlIcon = null;
    target.mTvContent = null;
    target.mTvContentHint = null;
    target.mTvContentDate = null;
    target.mCvContent = null;
    target.mIvClose = null;
    target.mIvMiddle = null;
    target.mBtnClick = null;
  }
}
