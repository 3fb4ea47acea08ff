/*
 * Presents the status history list as a vertical timeline in a ListView, one row per entry in list
 * order. getView inflates a row only when no recycled view is offered, keeping a ViewHolder in the
 * view's tag so later calls reuse the bound views. Each row is styled by its position: the first
 * row hides its top connector, shows the circle and uses blue text, and later rows use gray text;
 * the last row hides its bottom connector.
 */
package com.prilerix.patient.section.enmergency;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_model.patient.bean.IceSrvStatusModel;
import com.prilerix.patient.R;

import java.util.List;

public class CallDetailAdapter extends BaseAdapter {

    private List<IceSrvStatusModel.StatusesBean> statuses;

    /**
     * The list must not be null, because getCount calls size() on it. The adapter keeps this same
     * list instance.
     */
    public CallDetailAdapter(List<IceSrvStatusModel.StatusesBean> statuses) {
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
        // The position doubles as the id, so ids change if entries are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already has its holder in the tag; only a fresh inflation needs a new
        // holder.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_order_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IceSrvStatusModel.StatusesBean statusesBean = statuses.get(position);
        // Both branches set every style, because a recycled row may still carry another position's
        // look. For example, with three entries, row 0 hides the top line and shows the blue
        // circle, row 1 shows both lines, and row 2 hides the bottom line. With one entry, both
        // lines are hidden.
        if (position == 0) {
            holder.mLineOrderDetailTop.setVisibility(View.INVISIBLE);
            holder.mIvOrderDetailBluecircle.setVisibility(View.VISIBLE);
            holder.mTvOrderDetailTime.setTextColor(Color.parseColor("#3daff7"));
            holder.mTvOrderDetailStatus.setTextColor(Color.parseColor("#3daff7"));

        } else {
            holder.mLineOrderDetailTop.setVisibility(View.VISIBLE);
            holder.mIvOrderDetailBluecircle.setVisibility(View.GONE);
            holder.mTvOrderDetailTime.setTextColor(Color.parseColor("#666666"));
            holder.mTvOrderDetailStatus.setTextColor(Color.parseColor("#666666"));
        }
        if (position == statuses.size() - 1) {
            holder.mViewOrderDetailBottom.setVisibility(View.INVISIBLE);

        } else {
            holder.mViewOrderDetailBottom.setVisibility(View.VISIBLE);
        }

        String create_time = statusesBean.getCreate_time();
        String remark = statusesBean.getRemark();


        holder.mTvOrderDetailStatus.setText(remark);
        holder.mTvOrderDetailTime.setText(create_time);

        return convertView;
    }


    /**
     * Caches the row's views once per inflation, so scrolling avoids repeated lookups.
     */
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
