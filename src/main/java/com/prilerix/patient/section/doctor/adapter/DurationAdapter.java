/*
 * Lists duration entries as text items and highlights at most one of them, the item whose position
 * equals selectedPosition. Each row's holder inflates item_grid_ask_time once and fills the text
 * in setData on every bind. The highlight is a selected state plus white text, and other rows get
 * blue text. setSelectedPosition moves the highlight and redraws all rows.
 */
package com.prilerix.patient.section.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.prilerix.framework_common.bean.chat.DurationBean;
import com.prilerix.framework_model.patient.adapter.BaseListAdapter;
import com.prilerix.framework_model.patient.adapter.ViewHolder;
import com.prilerix.patient.R;

public class DurationAdapter extends BaseListAdapter<DurationBean> {
    /**
     * -1 never equals a row position, so nothing is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public DurationAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder<DurationBean> createViewHolder() {
        return new ViewHolder<DurationBean>() {
            private TextView timeText;

            @Override
            public View initView() {
                View view = View.inflate(context, R.layout.item_grid_ask_time, null);
                timeText = (TextView) view.findViewById(R.id.tv_item_time);
                return view;
            }

            @Override
            public void setData(DurationBean durationBean, int position) {
                timeText.setText(durationBean.getName());
                // Both branches set the selected state and the color, so a recycled view never
                // keeps the highlight of the row it showed before.
                if (position == selectedPosition) {
                    timeText.setSelected(true);
                    timeText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    timeText.setSelected(false);
                    timeText.setTextColor(Color.parseColor("#00b7ee"));
                }
            }
        };
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redrawing every row is what clears the old highlight as well as showing the new one.
        notifyDataSetChanged();
    }
}
