/*
 * Shows a list of visit statuses as a vertical timeline, with one row per status showing its text
 * and creation time. Row 0 is drawn as the current step: the connector above it is hidden, it has
 * a circle marker and its text is highlighted. The last row hides the connector below it. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.prilerix.patient.section.greendao;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.patient.VisitStatusRespModel;
import com.prilerix.patient.R;

import java.util.List;

public class VisitDetailAdapter extends BaseAdapter {
    private List<VisitStatusRespModel> statuses;


    /**
     * The list is kept as passed, and getCount reads its size on each call.
     */
    public VisitDetailAdapter(List<VisitStatusRespModel> statuses) {
        this.statuses = statuses;
    }


    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_order_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VisitStatusRespModel status = statuses.get(position);
        //如果是第一条
        if (position == 0) {
            // With a single status, row 0 is also the last row, so both of its connectors are
            // hidden.
            viewHolder.mLineOrderDetailTop.setVisibility(View.INVISIBLE);
            viewHolder.mIvOrderDetailBluecircle.setVisibility(View.VISIBLE);
            // #3daff7 marks the first row; later rows use the grey #666666.
            viewHolder.mTvOrderDetailTime.setTextColor(Color.parseColor("#3daff7"));
            viewHolder.mTvOrderDetailStatus.setTextColor(Color.parseColor("#3daff7"));
        } else {
            // Each branch resets all four properties because a recycled view may have been row 0
            // or a later row.
            viewHolder.mLineOrderDetailTop.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so later rows take no space for the marker.
            viewHolder.mIvOrderDetailBluecircle.setVisibility(View.GONE);
            viewHolder.mTvOrderDetailTime.setTextColor(Color.parseColor("#666666"));
            viewHolder.mTvOrderDetailStatus.setTextColor(Color.parseColor("#666666"));
        }
        if (position == statuses.size() - 1) {
            // INVISIBLE hides the bottom connector but keeps its space.
            viewHolder.mViewOrderDetailBottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mViewOrderDetailBottom.setVisibility(View.VISIBLE);

        }
        viewHolder.mTvOrderDetailStatus.setText(status.getStatusText());
        viewHolder.mTvOrderDetailTime.setText(status.getCreate_time());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.line_order_detail_top)
        View mLineOrderDetailTop;
        @InjectView(R.id.iv_order_detail_bluecircle)
        ImageView mIvOrderDetailBluecircle;
        @InjectView(R.id.view_order_detail_bottom)
        View mViewOrderDetailBottom;
        @InjectView(R.id.tv_order_detail_status)
        TextView mTvOrderDetailStatus;
        @InjectView(R.id.tv_order_detail_time)
        TextView mTvOrderDetailTime;
        @InjectView(R.id.view_order_detail_bottom2)
        View mViewOrderDetailBottom2;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
