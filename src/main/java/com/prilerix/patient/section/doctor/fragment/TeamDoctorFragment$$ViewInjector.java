/*
 * Binds and clears the four view fields of TeamDoctorFragment. inject looks up each required view
 * by id through the finder and casts it to the field's type, and reset nulls the same four fields.
 */
package com.prilerix.patient.section.doctor.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

// Injector for TeamDoctorFragment
public class TeamDoctorFragment$$ViewInjector  {

  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.doctor.fragment.TeamDoctorFragment target, Object source) {
      View view;
	  view = finder.findRequiredView(source, R.id.lv_doc, "field 'mLvDoc'");
             target.mLvDoc = (ListView) view;


	  view = finder.findRequiredView(source, R.id.srl_doctor_list, "field 'mSrlDoctorList'");
             // The layout under this id must hold the support-library SwipeRefreshLayout, or this
             // cast fails.
             target.mSrlDoctorList = (SwipeRefreshLayout) view;


	  view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
             target.mTvNoData = (TextView) view;


	  // The et_doctor_list_search id is bound to etDoctorTeamListSearch, the name the finder
	  // reports if the view is missing.
	  view = finder.findRequiredView(source, R.id.et_doctor_list_search, "field 'etDoctorTeamListSearch'");
             target.etDoctorTeamListSearch = (EditText) view;


  }

  public static void reset(TeamDoctorFragment target) {
        target.mLvDoc = null;
        target.mSrlDoctorList = null;
        target.mTvNoData = null;
        target.etDoctorTeamListSearch = null;
  }
}
