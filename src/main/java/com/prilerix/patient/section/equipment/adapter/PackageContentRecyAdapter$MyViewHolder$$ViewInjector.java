/*
 * Binds the content and value text views and the divider of a PackageContentRecyAdapter row,
 * keeping the divider as a plain View because only its background changes, and reset nulls all
 * three.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class PackageContentRecyAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PackageContentRecyAdapter.MyViewHolder target, Object source) {
    target.mTvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvValue = (TextView) finder.findRequiredView(source, R.id.tv_value, "field 'mTvValue'");
    target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  public static void reset(PackageContentRecyAdapter.MyViewHolder target) {
    target.mTvContent = null;
    target.mTvValue = null;
    target.mViewLine = null;
  }
}
