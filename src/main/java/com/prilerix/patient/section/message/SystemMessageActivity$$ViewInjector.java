/*
 * Binds the five layout views that SystemMessageActivity uses to their fields by view id, and
 * clears them again.
 */
package com.prilerix.patient.section.message;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMessageActivity$$ViewInjector {
  /**
   * Looks up each view in source by id. findRequiredView fails if a view is absent, and the quoted
   * field name identifies which one.
   */
  public static void inject(ButterKnife.Finder finder, final SystemMessageActivity target, Object source) {
    target.toolbarAddinfo = (Toolbar) finder.findRequiredView(source, R.id.toolbar_addinfo, "field 'toolbarAddinfo'");
    target.tvAddinfoTitle = (TextView) finder.findRequiredView(source, R.id.tv_addinfo_title, "field 'tvAddinfoTitle'");
    target.rlAddinfoTop = (RelativeLayout) finder.findRequiredView(source, R.id.rl_addinfo_top, "field 'rlAddinfoTop'");
    target.lvSystemMessage = (ListView) finder.findRequiredView(source, R.id.lv_system_message, "field 'lvSystemMessage'");
    target.mMrlMessage = (SmartRefreshLayout) finder.findRequiredView(source, R.id.mrl_message, "field 'mMrlMessage'");
  }

  /**
   * Nulls every bound field, so code that touches them afterwards sees null. SystemMessageActivity
   * checks mMrlMessage for null before using it.
   */
  public static void reset(SystemMessageActivity target) {
    target.toolbarAddinfo = null;
    target.tvAddinfoTitle = null;
    target.rlAddinfoTop = null;
    target.lvSystemMessage = null;
    target.mMrlMessage = null;
  }
}
