/*
 * Binds the single text view of a PackageInfoRecyAdapter row holder by id, and clears that
 * reference again on reset.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class PackageInfoRecyAdapter$MyViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an error naming mTvContent if the inflated row has no
   * R.id.tv_content view, so the row layout must contain that id.
   */
  public static void inject(ButterKnife.Finder finder, final PackageInfoRecyAdapter.MyViewHolder target, Object source) {
    target.mTvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
  }

  /**
   * Nulls the reference so the holder no longer points at its view.
   */
  public static void reset(PackageInfoRecyAdapter.MyViewHolder target) {
    target.mTvContent = null;
  }
}
