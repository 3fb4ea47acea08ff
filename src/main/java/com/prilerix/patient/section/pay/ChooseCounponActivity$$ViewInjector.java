/*
 * Binds the activity's button and list view by id through the finder, failing when either is
 * absent from source; reset sets both fields back to null.
 */
package com.prilerix.patient.section.pay;

import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ChooseCounponActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseCounponActivity target, Object source) {
    target.mBtCounponTest = (Button) finder.findRequiredView(source, R.id.bt_counpon_test, "field 'mBtCounponTest'");
    target.mLvCouponeTest = (ListView) finder.findRequiredView(source, R.id.lv_coupone_test, "field 'mLvCouponeTest'");
  }

  public static void reset(ChooseCounponActivity target) {
    target.mBtCounponTest = null;
    target.mLvCouponeTest = null;
  }
}
