/*
 * Generated binder for FamilyIndexAdapter's row holder. inject assigns the avatar, name, relation,
 * phone, date and status fields from views found by id in the row, casting each to its field type.
 * reset nulls all six fields.
 */
package com.prilerix.patient.section.family.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FamilyIndexAdapter$MyViewHolder$$ViewInjector {
  /**
   * The holder's constructor calls ButterKnife.inject, which resolves to this class and fills
   * these fields before bindItem reads them.
   */
  public static void inject(ButterKnife.Finder finder, final FamilyIndexAdapter.MyViewHolder target, Object source) {
    target.mRivIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_icon, "field 'mRivIcon'");
    target.mTvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvAssociate = (TextView) finder.findRequiredView(source, R.id.tv_associate, "field 'mTvAssociate'");
    target.mTvPhone = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvDate = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvStatus = (TextView) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
  }

  public static void reset(FamilyIndexAdapter.MyViewHolder target) {
    target.mRivIcon = null;
    target.mTvName = null;
    target.mTvAssociate = null;
    target.mTvPhone = null;
    target.mTvDate = null;
    target.mTvStatus = null;
  }
}
