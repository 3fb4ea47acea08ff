/*
 * Binds the four views of a ViceBinderListAdapter row holder: icon, name, bind date and bottom
 * divider. Reset nulls all four references again. The divider is a plain View and needs no cast.
 * Any missing id in the row layout makes injection fail with an error naming the field.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ViceBinderListAdapter$MyViewHolder$$ViewInjector {
  /**
   * Each lookup uses the row view passed as source, so the holder binds only views inside its own
   * row.
   */
  public static void inject(ButterKnife.Finder finder, final ViceBinderListAdapter.MyViewHolder target, Object source) {
    target.mRivBinderIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_binder_icon, "field 'mRivBinderIcon'");
    target.mTvBinderName = (TextView) finder.findRequiredView(source, R.id.tv_binder_name, "field 'mTvBinderName'");
    target.mTvBindDate = (TextView) finder.findRequiredView(source, R.id.tv_bind_date, "field 'mTvBindDate'");
    target.mViewLineBottom = finder.findRequiredView(source, R.id.view_line_bottom, "field 'mViewLineBottom'");
  }

  /**
   * Clears all four references in one step.
   */
  public static void reset(ViceBinderListAdapter.MyViewHolder target) {
    target.mRivBinderIcon = null;
    target.mTvBinderName = null;
    target.mTvBindDate = null;
    target.mViewLineBottom = null;
  }
}
