/*
 * Fills and clears the single name field of a CaseWayAdapter.ViewHolder from an inflated row
 * through ButterKnife.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CaseWayAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CaseWayAdapter.ViewHolder target, Object source) {
    View view;
    // Required lookup, so a layout without tv_name makes injection fail and names 'mTvName' in the
    // message.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
  }

  public static void reset(CaseWayAdapter.ViewHolder target) {
    target.mTvName = null;
  }
}
