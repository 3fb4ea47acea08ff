/*
 * Shows a list of LengthItem rows in a RecyclerView, each with a formatted length and a circle
 * that marks the selected item. Rows are inflated from setting_length_item and bound from the list
 * the caller passes in. A tap anywhere on a row reports that row's position to the
 * OnPositionClickListener. The adapter never changes the selection itself; what it shows follows
 * each item's isSelected flag at bind time.
 */
package com.prilerix.ecg.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilerix.ecg.R;
import com.prilerix.ecg.listener.OnPositionClickListener;
import com.prilerix.ecg.entiy.LengthItem;
import com.prilerix.ecg.util.LengthFormatter;

import java.util.List;

public class LengthAdapter extends RecyclerView.Adapter<LengthAdapter.LengthViewHolder> {
    private Activity activity;
    private List<LengthItem> items;
    private OnPositionClickListener listener;

    public LengthAdapter(Activity activity, List<LengthItem> items, OnPositionClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public LengthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.setting_length_item, parent, false);
        return new LengthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LengthViewHolder holder, final int position) {
        LengthItem item = items.get(position);
        holder.lengthText.setText(LengthFormatter.format(item.getLength()));

        // INVISIBLE rather than GONE keeps the circle's space in the row, so selected and
        // unselected rows take up the same room.
        if (item.isSelected()) {
            holder.circle.setVisibility(View.VISIBLE);
        } else {
            holder.circle.setVisibility(View.INVISIBLE);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at this bind, and the listener receives it as
                // an index into items.
                listener.onPositionClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A size of zero or less returns 0, so the result always equals items.size().
        if (items.size() <= 0) {
            return 0;
        }
        return items.size();
    }


    public class LengthViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView lengthText;
        private ImageView circle;

        public LengthViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            lengthText = (TextView) view.findViewById(R.id.length);
            circle = (ImageView) view.findViewById(R.id.circle);
        }
    }
}
