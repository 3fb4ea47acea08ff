/*
 * Binds CaseListActivity's title view, case list and no-data text to the views with those ids
 * through ButterKnife's Finder. reset nulls the same three fields.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class CaseListActivity$$ViewInjector {
    /**
     * Each lookup is required, so the layout must contain all three ids with views of the cast
     * types.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.aboutme.activity.CaseListActivity target, Object source) {
        target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
        target.mLvCaseList = (ListView) finder.findRequiredView(source, R.id.lv_case_list, "field 'mLvCaseList'");
        target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    }

    public static void reset(com.prilerix.patient.section.aboutme.activity.CaseListActivity target) {
        target.mCtvTitle = null;
        target.mLvCaseList = null;
        target.mTvNoData = null;
    }
}
