/*
 * Binds the six view fields of one history row's holder to the views with matching ids inside that
 * row, and reset clears them again. Each lookup is required and throws when the row layout lacks
 * the id.
 */
package com.prilerix.patient.section.enmergency;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class CallDetailAdapter$ViewHolder$$ViewInjector
{
    /**
     * source is the inflated row view passed in from the ViewHolder constructor, so ids are
     * resolved within that row only.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.enmergency.CallDetailAdapter.ViewHolder target, Object source)
    {
        target.mLineOrderDetailTop = (View) finder.findRequiredView(source, R.id.line_order_detail_top, "field 'mLineOrderDetailTop'");
        target.mIvOrderDetailBluecircle = (ImageView) finder.findRequiredView(source, R.id.iv_order_detail_bluecircle, "field 'mIvOrderDetailBluecircle'");
        target.mViewOrderDetailBottom = (View) finder.findRequiredView(source, R.id.view_order_detail_bottom, "field 'mViewOrderDetailBottom'");
        target.mTvOrderDetailStatus = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_status, "field 'mTvOrderDetailStatus'");
        target.mTvOrderDetailTime = (TextView) finder.findRequiredView(source, R.id.tv_order_detail_time, "field 'mTvOrderDetailTime'");
        target.mViewOrderDetailBottom2 = (View) finder.findRequiredView(source, R.id.view_order_detail_bottom2, "field 'mViewOrderDetailBottom2'");
    }

    /**
     * Only the holder's references are nulled; the row view and its tag are left as they are.
     */
    public static void reset(com.prilerix.patient.section.enmergency.CallDetailAdapter.ViewHolder target)
    {
        target.mLineOrderDetailTop = null;
        target.mIvOrderDetailBluecircle = null;
        target.mViewOrderDetailBottom = null;
        target.mTvOrderDetailStatus = null;
        target.mTvOrderDetailTime = null;
        target.mViewOrderDetailBottom2 = null;
    }
}
