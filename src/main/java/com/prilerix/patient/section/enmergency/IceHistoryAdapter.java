/*
 * Shows a list of emergency call records in a list view, one row per record with order number,
 * address, call-in time and a colored status badge. getView reuses recycled rows through a holder
 * stored in the row's tag. It then asks mapStatusText for the status label, and that call also
 * sets two shared fields, the badge background and the text color, which getView reads right
 * after. The adapter keeps a reference to the caller's list, so count and items follow whatever
 * that list holds.
 */
package com.prilerix.patient.section.enmergency;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_model.patient.bean.IceCallModel;
import com.prilerix.patient.R;

import java.util.List;

public class IceHistoryAdapter extends BaseAdapter {

    private List<IceCallModel> models;
    /**
     * Set by mapStatusText for the most recent row only. It is not per-row state, so it is valid
     * only between that call and the setters that follow it.
     */
    private int backgroundRes;
    private String colorHex;

    public IceHistoryAdapter(List<IceCallModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row. The code inflates the layout, binds a
        // holder and stores it in the tag so that later reuse skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_emergency_note, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IceCallModel model = models.get(position);
        holder.mTvEmergencyNumber.setText(model.getOrder_no());
        holder.mTvEmergencyAddress.setText(model.getAddress());
        // This must run before the two lines below, because it writes backgroundRes and colorHex,
        // which they read. Reordering would paint this row with the previous row's colors.
        holder.mTvEmergencyStatus.setText(mapStatusText(model));
        holder.mTvEmergencyStatus.setBackgroundResource(backgroundRes);
        holder.mTvEmergencyStatus.setTextColor(Color.parseColor(colorHex));
        holder.mTvEmergencyTime.setText(model.getCallin_time());
        return convertView;
    }

    public String mapStatusText(IceCallModel model) {
        String statusText;
        // A switch on a String throws NullPointerException for a null status. Ten known statuses
        // fall into three groups: the four request and dispatch states are orange; arrived,
        // succeeded and finished are blue; the two cancellations and failed are gray. Any other
        // value is shown in gray with an unknown label.
        switch (model.getSrv_status()) {
            case "REQUESTED":
                colorHex = "#FF812B";
                backgroundRes = R.drawable.bg_wait_orange;
                statusText = "已申请";
                break;
            case "SUBMITTED":
                colorHex = "#FF812B";
                backgroundRes = R.drawable.bg_wait_orange;
                statusText = "已提交";
                break;
            case "ONGOING":
                colorHex = "#FF812B";
                backgroundRes = R.drawable.bg_wait_orange;
                statusText = "正在处理";
                break;
            case "DISPATCHING":
                colorHex = "#FF812B";
                backgroundRes = R.drawable.bg_wait_orange;
                statusText = "已派车";
                break;
            case "ARRIVED":
                colorHex = "#60B0E3";
                backgroundRes = R.drawable.bg_wait_blue;
                statusText = "已到达";
                break;
            case "SUCCEED":
                colorHex = "#60B0E3";
                backgroundRes = R.drawable.bg_wait_blue;
                statusText = "急救成功";
                break;
            case "RESCUE_CANCELLED":
                colorHex = "#888888";
                backgroundRes = R.drawable.bg_wait_gray;
                statusText = "急救取消";
                break;
            // Both cancellation kinds show the same label.
            case "ORDER_CANCELLED":
                colorHex = "#888888";
                backgroundRes = R.drawable.bg_wait_gray;
                statusText = "急救取消";
                break;
            case "FINISHED":
                colorHex = "#60B0E3";
                backgroundRes = R.drawable.bg_wait_blue;
                statusText = "急救完成";
                break;
            case "FAILED":
                colorHex = "#888888";
                backgroundRes = R.drawable.bg_wait_gray;
                statusText = "急救失败";
                break;
            default:
                colorHex = "#888888";
                backgroundRes = R.drawable.bg_wait_gray;
                statusText = "未知";
                break;
        }
        return statusText;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_emergency_number)
        TextView mTvEmergencyNumber;
        @InjectView(R.id.tv_emergency_status)
        TextView mTvEmergencyStatus;
        @InjectView(R.id.tv_emergency_address)
        TextView mTvEmergencyAddress;
        @InjectView(R.id.tv_emergency_time)
        TextView mTvEmergencyTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
