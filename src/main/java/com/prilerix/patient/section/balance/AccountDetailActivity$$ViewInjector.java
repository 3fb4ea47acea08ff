/*
 * Binds the account detail screen's title, list and swipe-refresh views to the activity's fields
 * by resource id, and reset sets those fields back to null.
 */
package com.prilerix.patient.section.balance;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class AccountDetailActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AccountDetailActivity target, Object source)
    {
        target.mCtvTitle = ((CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'"));
        target.mLvAccountDetail = ((ListView) finder.findRequiredView(source, R.id.lv_account_detail, "field 'mLvAccountDetail'"));
        target.mSwipeRefresh = ((SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"));
    }

    /**
     * Clears the same three fields that inject fills, so the activity no longer holds the views.
     */
    public static void reset(AccountDetailActivity target)
    {
        target.mCtvTitle = null;
        target.mLvAccountDetail = null;
        target.mSwipeRefresh = null;
    }
}
