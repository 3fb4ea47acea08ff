/*
 * Binds the six view fields of PersonDoctorFragment to views in its inflated layout, and clears
 * them again. inject looks up each view by resource id through the given finder and casts it to
 * the field's widget type. reset sets every bound field back to null, so the fragment keeps no
 * views once its view is torn down.
 */
package com.prilerix.patient.section.doctor.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

// Injector for PersonDoctorFragment
public class PersonDoctorFragment$$ViewInjector  {

  /**
   * Every lookup here is required. The quoted field name is the label the finder uses when the id
   * is absent. A view of another widget type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.fragment.PersonDoctorFragment target, Object source) {
      View view;
	  view = finder.findRequiredView(source, R.id.lv_doc, "field 'mLvDoc'");
             target.mLvDoc = (ListView) view;


	  view = finder.findRequiredView(source, R.id.srl_doctor_list, "field 'mSrlDoctorList'");
             target.mSrlDoctorList = (SmartRefreshLayout) view;


	  view = finder.findRequiredView(source, R.id.et_doctor_list_search, "field 'etDoctorListSearch'");
             target.etDoctorListSearch = (EditText) view;


	  view = finder.findRequiredView(source, R.id.tv_stick_header, "field 'mTvStickHeader'");
             target.mTvStickHeader = (TextView) view;


	  view = finder.findRequiredView(source, R.id.ll_stick_header, "field 'mLlStickHeader'");
             target.mLlStickHeader = (LinearLayout) view;


	  view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
             target.mTvNoData = (TextView) view;


  }

  /**
   * Clears exactly the six fields that inject sets, and leaves the rest of the fragment's state
   * alone.
   */
  public static void reset(PersonDoctorFragment target) {
        target.mLvDoc = null;
        target.mSrlDoctorList = null;
        target.etDoctorListSearch = null;
        target.mTvStickHeader = null;
        target.mLlStickHeader = null;
        target.mTvNoData = null;
  }
}
