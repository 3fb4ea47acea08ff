/*
 * Binds the package card image and date text of a PackagePagerAdapter to the matching views of a
 * page. Reset nulls both references again.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class PackagePagerAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PackagePagerAdapter target, Object source) {
    // Either lookup fails with an error naming the field when its id is missing from the page
    // layout passed as source.
    target.mIvPackageCard = (ImageView) finder.findRequiredView(source, R.id.iv_package_card, "field 'mIvPackageCard'");
    target.mTvPackageDate = (TextView) finder.findRequiredView(source, R.id.tv_package_date, "field 'mTvPackageDate'");
  }

  public static void reset(PackagePagerAdapter target) {
    target.mIvPackageCard = null;
    target.mTvPackageDate = null;
  }
}
