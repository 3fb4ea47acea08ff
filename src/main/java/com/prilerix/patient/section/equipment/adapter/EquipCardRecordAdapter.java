/*
 * Adapter that lists OrderBean entries as record rows with a title, a formatted update time and an
 * amount. createHolder inflates the row layout, and the holder injects its three text views once.
 * bindItem fills them from each order every time the holder is bound.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.patient.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;

public class EquipCardRecordAdapter extends RecyclerListAdapter<OrderBean>{

    public EquipCardRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerListAdapter<OrderBean>.ItemViewHolder createHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_equip_card_record, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerListAdapter<OrderBean>.ItemViewHolder{

        @InjectView(R.id.tv_record_name)     TextView   mTvRecordName;
        @InjectView(R.id.tv_record_date)     TextView   mTvRecordDate;
        @InjectView(R.id.tv_record_num)     TextView   mTvRecordNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }

        @Override
        public void bindItem(OrderBean orderBean, int position) {
            mTvRecordName.setText(orderBean.getTitle());
            // Starts as null so that a date that fails to parse leaves the view showing empty text
            // instead of a stale value from a recycled row.
            String date = null;
            try {
                // Reformats the update time into the year.month.day hours:minutes pattern; a
                // ParseException is only logged, not rethrown.
                date = DateFormatUtil.formatDate(orderBean.getUpdate_time(),"yyyy.MM.dd HH:mm");
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
            mTvRecordDate.setText(date);
            // The amount column shows the fixed text "-1" for every order.
            mTvRecordNum.setText("-1");
        }
    }
}
