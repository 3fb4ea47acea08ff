package com.prilerix.patient.section.greendao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.patient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The green-channel visit history, one row per visit: type, hospital, expected date and an unread
 * mark. setVisits keeps the caller's list by reference and appendVisits adds to that same list, so
 * positions stay valid for a caller that indexes its own list on item click.
 */
public class HistoryOrderAdapter extends BaseAdapter {
    private List<VisitModel> visits;

    public HistoryOrderAdapter() {
        visits = new ArrayList<>();
    }

    /** A null list shows no rows. */
    public void setVisits(List<VisitModel> visits) {
        this.visits = visits != null ? visits : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** Adds the next page after the rows already shown. */
    public void appendVisits(List<VisitModel> more) {
        if (more != null && !more.isEmpty()) {
            visits.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visits.size();
    }

    @Override
    public Object getItem(int position) {
        return visits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_history_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VisitModel visit = visits.get(position);
        viewHolder.mTvHistoryOrderType.setText(visit.getVisit_type_t());
        viewHolder.mTvHistoryOrderHospital.setText(visit.getHosp_name());
        viewHolder.mTvHistoryOrderDate.setText(visit.getExpect_date_conversion());
        // Set in both cases, since a recycled row may carry another visit's mark.
        viewHolder.mViewHistoryOrderUnread.setVisibility(visit.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView mTvHistoryOrderType;
        TextView mTvHistoryOrderHospital;
        TextView mTvHistoryOrderDate;
        View mViewHistoryOrderUnread;

        ViewHolder(View view) {
            mTvHistoryOrderType = (TextView) view.findViewById(R.id.tv_history_order_type);
            mTvHistoryOrderHospital = (TextView) view.findViewById(R.id.tv_history_order_hospital);
            mTvHistoryOrderDate = (TextView) view.findViewById(R.id.tv_history_order_date);
            mViewHistoryOrderUnread = view.findViewById(R.id.view_history_order_unread);
        }
    }
}
