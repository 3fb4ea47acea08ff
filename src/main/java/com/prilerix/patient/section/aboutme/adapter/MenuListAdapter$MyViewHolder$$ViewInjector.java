/*
 * Binds the icon and title views of a MenuListAdapter.MyViewHolder through ButterKnife, and nulls
 * them on reset.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class MenuListAdapter$MyViewHolder$$ViewInjector {
  /**
   * Both lookups are required, so a row layout lacking iv_icon or tv_title stops injection and
   * names the missing field.
   */
  public static void inject(ButterKnife.Finder finder, final MenuListAdapter.MyViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(MenuListAdapter.MyViewHolder target) {
    target.mIvIcon = null;
    target.mTvTitle = null;
  }
}
