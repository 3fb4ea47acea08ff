/*
 * Binds and clears the single TextView of a GreenDaoAdapter row holder. The view is looked up by
 * id in the row view, and the lookup is required.
 */
package com.prilerix.patient.section.greendao;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class GreenDaoAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GreenDaoAdapter.ViewHolder target, Object source) {
    target.mTv = (TextView) finder.findRequiredView(source, R.id.tv, "field 'mTv'");
  }

  public static void reset(GreenDaoAdapter.ViewHolder target) {
    target.mTv = null;
  }
}
