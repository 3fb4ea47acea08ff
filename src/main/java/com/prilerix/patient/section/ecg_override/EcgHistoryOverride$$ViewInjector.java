/*
 * Binds the views of EcgHistoryOverride's layout to its annotated fields and clears them again.
 * inject must run before the activity touches these fields, and reset drops every reference that
 * inject set.
 */
package com.prilerix.patient.section.ecg_override;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prolificinteractive.materialcalendarview.view.CalendarView;

public class EcgHistoryOverride$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, so an id missing from the layout fails at once with the
     * quoted field name in the message instead of leaving a null field. Each cast fails if the
     * layout holds another view type, for example a plain ViewPager at vp_ecghistory.
     */
    public static void inject(ButterKnife.Finder finder, EcgHistoryOverride target, Object source) {
        target.mToolbarEcgHistory = (Toolbar) finder.findRequiredView(source, R.id.toolbar_ecg_history,
                "field 'mToolbarEcgHistory'");
        target.mTvEcgHistoryTitle = (TextView) finder.findRequiredView(source, R.id.tv_ecg_history_title,
                "field 'mTvEcgHistoryTitle'");
        target.mBtGotoKardia = (Button) finder.findRequiredView(source, R.id.bt_goto_kardia, "field 'mBtGotoKardia'");
        target.mCalendarView = (CalendarView) finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        target.mIvArrow = (ImageView) finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
        target.mRlArrow = (RelativeLayout) finder.findRequiredView(source, R.id.rl_arrow, "field 'mRlArrow'");
        target.mVpEcghistory = (DirectionViewPager) finder.findRequiredView(source, R.id.vp_ecghistory,
                "field 'mVpEcghistory'");
        target.mRivChart = (RoundedImageView) finder.findRequiredView(source, R.id.riv_chart, "field 'mRivChart'");
    }

    /**
     * Sets the same eight fields to null. Any field added to inject has to be cleared here too.
     */
    public static void reset(EcgHistoryOverride target) {
        target.mToolbarEcgHistory = null;
        target.mTvEcgHistoryTitle = null;
        target.mBtGotoKardia = null;
        target.mCalendarView = null;
        target.mIvArrow = null;
        target.mRlArrow = null;
        target.mVpEcghistory = null;
        target.mRivChart = null;
    }
}
