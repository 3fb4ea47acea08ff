/*
 * Binds the eleven view fields of FamilyAssociateFragment to the views of its inflated layout, and
 * clears them again. The fields are package-private, so this class must share the fragment's
 * package.
 */
package com.prilerix.patient.section.family.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FamilyAssociateFragment$$ViewInjector {
  /**
   * Each required id is looked up in source, and ButterKnife's finder throws when one is missing,
   * naming the field. A view whose class differs from the field's type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.family.fragment.FamilyAssociateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mCtvTitle = (CommonTitleView) view;
    view = finder.findRequiredView(source, R.id.riv_other_icon, "field 'mRivOtherIcon'");
    target.mRivOtherIcon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_other_name, "field 'mTvOtherName'");
    target.mTvOtherName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_other_phone, "field 'mTvOtherPhone'");
    target.mTvOtherPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    target.mTvLine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_associate, "field 'mTvAssociate'");
    target.mTvAssociate = (TextView) view;
    view = finder.findRequiredView(source, R.id.riv_user_icon, "field 'mRivUserIcon'");
    target.mRivUserIcon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'");
    target.mTvUserPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reject, "field 'mBtnReject'");
    target.mBtnReject = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'mBtnAgree'");
    target.mBtnAgree = (Button) view;
  }

  /**
   * Nulls every bound field so the fragment keeps no references to views of a destroyed layout; it
   * is reached through ButterKnife.reset.
   */
  public static void reset(com.prilerix.patient.section.family.fragment.FamilyAssociateFragment target) {
    target.mCtvTitle = null;
    target.mRivOtherIcon = null;
    target.mTvOtherName = null;
    target.mTvOtherPhone = null;
    target.mTvLine = null;
    target.mTvAssociate = null;
    target.mRivUserIcon = null;
    target.mTvUserName = null;
    target.mTvUserPhone = null;
    target.mBtnReject = null;
    target.mBtnAgree = null;
  }
}
