/*
 * Binds the three text views of a chart legend row to the holder's fields by id and clears them
 * again; findRequiredView raises an error if the row layout lacks any of these ids.
 */
package com.prilerix.patient.section.chart.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class ChartAdapter$ViewHolder$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final ChartAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
        target.mTvNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_percent, "field 'mTvPercent'");
        target.mTvPercent = (TextView) view;
    }


    /**
     * Drops every view reference so the holder no longer points into a discarded row view.
     */
    public static void reset(ChartAdapter.ViewHolder target) {
        target.mTvName = null;
        target.mTvNum = null;
        target.mTvPercent = null;
    }
}
