package com.prilerix.patient.section.aboutme.users;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Connects UsersManagerActivity's form fields to views in its layout by id, so the activity and
 * its subclasses can use them once ButterKnife.inject has run in onCreate. Every view is required:
 * inject stops with an error naming the field if an id is missing. reset sets every bound field
 * back to null, so the activity keeps no reference to the views.
 */
public class UsersManagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UsersManagerActivity target, Object source) {
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mTvIcon = (TextView) finder.findRequiredView(source, R.id.tv_icon, "field 'mTvIcon'");
    // The et_ ids other than et_name are bound as plain TextView, matching the field types
    // declared in the activity; only the name field is an EditText.
    target.mEtIcon = (TextView) finder.findRequiredView(source, R.id.et_icon, "field 'mEtIcon'");
    target.mRivIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_icon, "field 'mRivIcon'");
    target.mLlIcon = (RelativeLayout) finder.findRequiredView(source, R.id.ll_icon, "field 'mLlIcon'");
    target.mEtName = (EditText) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mLlName = (LinearLayout) finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'");
    target.mEtSex = (TextView) finder.findRequiredView(source, R.id.et_sex, "field 'mEtSex'");
    target.mLlSex = (LinearLayout) finder.findRequiredView(source, R.id.ll_sex, "field 'mLlSex'");
    target.mEtBirthday = (TextView) finder.findRequiredView(source, R.id.et_birthday, "field 'mEtBirthday'");
    target.mLlBirthday = (LinearLayout) finder.findRequiredView(source, R.id.ll_birthday, "field 'mLlBirthday'");
    target.mBtnDelete = (Button) finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
  }

  /**
   * Clears the same twelve fields that inject assigns; a view added to one method needs matching
   * handling in the other.
   */
  public static void reset(UsersManagerActivity target) {
    target.mCtvTitle = null;
    target.mTvIcon = null;
    target.mEtIcon = null;
    target.mRivIcon = null;
    target.mLlIcon = null;
    target.mEtName = null;
    target.mLlName = null;
    target.mEtSex = null;
    target.mLlSex = null;
    target.mEtBirthday = null;
    target.mLlBirthday = null;
    target.mBtnDelete = null;
  }
}
