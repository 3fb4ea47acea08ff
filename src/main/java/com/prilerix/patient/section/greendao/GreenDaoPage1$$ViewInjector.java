/*
 * Copies each required view out of an inflated layout into the matching package-private fields of
 * a GreenDaoPage1, then clears those fields again. The fragment calls inject through
 * ButterKnife.inject right after inflating its layout, and calls reset through ButterKnife.reset
 * when its view is destroyed. Between those two calls, every field assigned here points into the
 * live view tree.
 */
package com.prilerix.patient.section.greendao;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class GreenDaoPage1$$ViewInjector {
  /**
   * Each lookup casts to the field's declared type, so iv_greendao_starttime must be a
   * LinearLayout. The quoted description names the field in ButterKnife's error when a required
   * view is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.greendao.GreenDaoPage1 target, Object source) {
    target.mEtGreendaoPageArea = (TextView) finder.findRequiredView(source, R.id.et_greendao_page_area, "field 'mEtGreendaoPageArea'");
    target.mLlGreendaoArea = (LinearLayout) finder.findRequiredView(source, R.id.ll_greendao_area, "field 'mLlGreendaoArea'");
    target.mEtGreendaoPageHosp = (TextView) finder.findRequiredView(source, R.id.et_greendao_page_hosp, "field 'mEtGreendaoPageHosp'");
    target.mLlGreendaoPageHosp = (LinearLayout) finder.findRequiredView(source, R.id.ll_greendao_page_hosp, "field 'mLlGreendaoPageHosp'");
    target.mEtGreendaoPageSection = (TextView) finder.findRequiredView(source, R.id.et_greendao_page_section, "field 'mEtGreendaoPageSection'");
    target.mLlGreendaoPageSection = (LinearLayout) finder.findRequiredView(source, R.id.ll_greendao_page_section, "field 'mLlGreendaoPageSection'");
    target.mEtGreendaoPageExpert = (TextView) finder.findRequiredView(source, R.id.et_greendao_page_expert, "field 'mEtGreendaoPageExpert'");
    target.mTvGreendaoStarttime = (TextView) finder.findRequiredView(source, R.id.tv_greendao_starttime, "field 'mTvGreendaoStarttime'");
    target.mIvGreendaoStarttime = (LinearLayout) finder.findRequiredView(source, R.id.iv_greendao_starttime, "field 'mIvGreendaoStarttime'");
    target.mTvGreendaoEndtime = (TextView) finder.findRequiredView(source, R.id.tv_greendao_endtime, "field 'mTvGreendaoEndtime'");
    target.mIvGreendaoEndtime = (ImageView) finder.findRequiredView(source, R.id.iv_greendao_endtime, "field 'mIvGreendaoEndtime'");
    target.mTvGreendaoPrice = (TextView) finder.findRequiredView(source, R.id.tv_greendao_price, "field 'mTvGreendaoPrice'");
    target.mLlDepartPrice = (LinearLayout) finder.findRequiredView(source, R.id.ll_depart_price, "field 'mLlDepartPrice'");
  }

  /**
   * Nulls exactly the fields set by inject, so the fragment keeps no references into a destroyed
   * view tree.
   */
  public static void reset(com.prilerix.patient.section.greendao.GreenDaoPage1 target) {
    target.mEtGreendaoPageArea = null;
    target.mLlGreendaoArea = null;
    target.mEtGreendaoPageHosp = null;
    target.mLlGreendaoPageHosp = null;
    target.mEtGreendaoPageSection = null;
    target.mLlGreendaoPageSection = null;
    target.mEtGreendaoPageExpert = null;
    target.mTvGreendaoStarttime = null;
    target.mIvGreendaoStarttime = null;
    target.mTvGreendaoEndtime = null;
    target.mIvGreendaoEndtime = null;
    target.mTvGreendaoPrice = null;
    target.mLlDepartPrice = null;
  }
}
