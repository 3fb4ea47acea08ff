/*
 * Looks up the icon and title views of a CardListAdapter row by id and casts them into the
 * holder's fields, and reset clears both fields to null.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CardListAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CardListAdapter.MyViewHolder target, Object source) {
    target.mIvIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
  }

  public static void reset(CardListAdapter.MyViewHolder target) {
    target.mIvIcon = null;
    target.mTvTitle = null;
  }
}
