/*
 * Binds the add-address screen's title view, address input, name layout and address list into
 * AddAddressActivity's fields, and clears them again. inject finds each required view by id in
 * source and casts it to the field's type; reset sets the same four fields back to null.
 */
package com.prilerix.patient.section.enmergency;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class AddAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddAddressActivity target, Object source) {
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mEtAdress = (AutoCompleteTextView) finder.findRequiredView(source, R.id.et_adress, "field 'mEtAdress'");
    target.mLlAdressName = (LinearLayout) finder.findRequiredView(source, R.id.ll_adress_name, "field 'mLlAdressName'");
    target.mLvAdressList = (ListView) finder.findRequiredView(source, R.id.lv_adress_list, "field 'mLvAdressList'");
  }

  public static void reset(AddAddressActivity target) {
    target.mCtvTitle = null;
    target.mEtAdress = null;
    target.mLlAdressName = null;
    target.mLvAdressList = null;
  }
}
