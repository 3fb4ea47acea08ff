/*
 * Fills the four view fields of a CaseListAdapter.ViewHolder from an inflated case row through
 * ButterKnife, and clears them again.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CaseListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's required-view check, which fails with the quoted field name in
   * its message when the layout lacks that id. Each result is then cast to the field's widget
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final CaseListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'mTvDisease'");
    target.mTvDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_way, "field 'mTvWay'");
    target.mTvWay = (TextView) view;
  }

  /**
   * Drops every view reference so that the holder no longer keeps the inflated row alive.
   */
  public static void reset(CaseListAdapter.ViewHolder target) {
    target.mTvDate = null;
    target.mTvDisease = null;
    target.mIvImage = null;
    target.mTvWay = null;
  }
}
