/*
 * Binds FamilyIndexActivity's title bar, list, associate button, empty-state layout, refresh
 * layout and one image view by id. inject casts each required view from source to its field type,
 * and reset nulls all six.
 */
package com.prilerix.patient.section.family.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.view.ContextMenuRecyclerView;
import com.prilerix.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 *
 * Description : FamilyIndexActivity$$ViewInjector 主要用来 家庭首页
 */
    public class FamilyIndexActivity$$ViewInjector {
        public static void inject(ButterKnife.Finder finder, final FamilyIndexActivity target, Object source) {
            target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
            // rv_list must be a ContextMenuRecyclerView, because the activity registers it for a
            // context menu and reads that view's own menu info type.
            target.mRvList = (ContextMenuRecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
            target.mBtnAssociate = (Button) finder.findRequiredView(source, R.id.btn_associate, "field 'mBtnAssociate'");
            target.mLlNoData = (LinearLayout) finder.findRequiredView(source, R.id.ll_no_data, "field 'mLlNoData'");
            target.mSrlRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
            target.mIvTest = (ImageView) finder.findRequiredView(source, R.id.iv_test, "field 'mIvTest'");
        }

        /**
         * After reset, code that touches these fields sees null; finishRefresh checks mSrlRefresh
         * for this reason.
         */
        public static void reset(FamilyIndexActivity target) {
            target.mCtvTitle = null;
            target.mRvList = null;
            target.mBtnAssociate = null;
            target.mLlNoData = null;
            target.mSrlRefresh = null;
            target.mIvTest = null;
        }
    }
