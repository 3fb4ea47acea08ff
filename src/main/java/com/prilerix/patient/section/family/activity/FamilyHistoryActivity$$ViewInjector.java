/*
 * Binds FamilyHistoryActivity's title bar, list, empty-state text and refresh layout by id. inject
 * casts each required view from source to its field type, and reset nulls all four.
 */
package com.prilerix.patient.section.family.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 *
 * Description : FamilyHistoryActivity$$ViewInjector 主要用来 关注历史
 */
    public class FamilyHistoryActivity$$ViewInjector {
        /**
         * Each lookup is required, so source must already contain all four ids.
         */
        public static void inject(ButterKnife.Finder finder, final FamilyHistoryActivity target, Object source) {
            target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
            target.mRvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
            target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
            target.mSrlRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
        }

        /**
         * After reset mSrlRefresh is null, which the activity's finishRefresh checks before using
         * it.
         */
        public static void reset(FamilyHistoryActivity target) {
            target.mCtvTitle = null;
            target.mRvList = null;
            target.mTvNoData = null;
            target.mSrlRefresh = null;
        }
    }
