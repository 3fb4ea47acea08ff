/*
 * Shows an order's status history as a vertical timeline: setStatuses replaces the list and
 * refreshes, and getView inflates or reuses a row, then styles it by its place in the list, with
 * the first row showing the circle marker and accent colour and the last row hiding its lower
 * connector, before filling status text and time.
 */
package com.prilerix.patient.section.shop.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.admin.StatusBean;
import com.prilerix.patient.R;

import java.util.List;

public class ShopOrderDetailAdapter extends BaseAdapter {
    /**
     * Null until setStatuses runs, which getCount treats as an empty list.
     */
    private List<StatusBean> statuses;

    public void setStatuses(List<StatusBean> orders){
        this.statuses = orders;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return statuses == null ? 0 : statuses.size();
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
        ViewHolder holder;
        // A new row stores its holder as the view tag and a recycled row takes it back from the
        // tag, so view lookups happen once per inflated row.
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_order_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        StatusBean bean = statuses.get(position);
        // Each state is set in both branches because a recycled row may keep the previous row's
        // visibility and colours; with three statuses, row 0 hides the top connector and shows the
        // circle, rows 1 and 2 show the connector, and only row 2 hides the lower connector.
        if (position == 0){
            holder.mLineOrderDetailTop.setVisibility(View.INVISIBLE);
            holder.mIvOrderDetailBluecircle.setVisibility(View.VISIBLE);
            holder.mTvOrderDetailTime.setTextColor(Color.parseColor("#3daff7"));
            holder.mTvOrderDetailStatus.setTextColor(Color.parseColor("#3daff7"));
        }else{
            holder.mLineOrderDetailTop.setVisibility(View.VISIBLE);
            holder.mIvOrderDetailBluecircle.setVisibility(View.GONE);
            holder.mTvOrderDetailTime.setTextColor(Color.parseColor("#666666"));
            holder.mTvOrderDetailStatus.setTextColor(Color.parseColor("#666666"));
        }

        if(position == statuses.size() - 1){
            holder.mViewOrderDetailBottom.setVisibility(View.INVISIBLE);
        }else {
            holder.mViewOrderDetailBottom.setVisibility(View.VISIBLE);
        }
        holder.mTvOrderDetailStatus.setText(bean.getStatus_t());
        holder.mTvOrderDetailTime.setText(bean.getCreate_time());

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
