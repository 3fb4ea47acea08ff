/*
 * Binds the ctv_title, tl_consult and vp_consult views from the source to
 * BinderChatHistoryActivity's three fields, failing if any of them is missing.
 */
package com.prilerix.patient.section.chat.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class BinderChatHistoryActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final BinderChatHistoryActivity target, Object source) {
		target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
		target.mTlConsult = (TabLayout) finder.findRequiredView(source, R.id.tl_consult, "field 'mTlConsult'");
		target.mVpConsult = (ViewPager) finder.findRequiredView(source, R.id.vp_consult, "field 'mVpConsult'");
	}

	/**
	 * Clears the three view references so the activity no longer holds the torn-down views.
	 */
	public static void reset(BinderChatHistoryActivity target) {
		target.mCtvTitle = null;
		target.mTlConsult = null;
		target.mVpConsult = null;
	}
}
