/*
 * Adapter that shows ServiceContentBean items as a two-column table of title and content with a
 * divider line. bindItem first restores the default look, then shades rows alternately by
 * position, and then restyles position 0 as the header. This order lets the header settings win,
 * and it keeps recycled holders from carrying header styling into other rows.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.framework_common.bean.patient.service.ServiceContentBean;
import com.prilerix.patient.R;

public class PackageContentRecyAdapter extends RecyclerListAdapter<ServiceContentBean>{

    public PackageContentRecyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerListAdapter<ServiceContentBean>.ItemViewHolder createHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_package_content, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerListAdapter<ServiceContentBean>.ItemViewHolder {

        @InjectView(R.id.tv_content)
        TextView mTvContent;
        @InjectView(R.id.tv_value)
        TextView mTvValue;
        @InjectView(R.id.view_line)
        View mViewLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }

        @Override
        public void bindItem(ServiceContentBean serviceContentBean, int position) {

            // Every style that the header changes is reset here first, because a holder that last
            // showed position 0 may be reused for another row.
            mTvContent.setText(serviceContentBean.getTitle());
            mTvValue.setText(serviceContentBean.getContent());
            mTvContent.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            mTvValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            mViewLine.setBackgroundColor(Color.parseColor("#f4e7d4"));
            mTvContent.setTextColor(context.getResources().getColor(R.color.black));
            mTvValue.setTextColor(context.getResources().getColor(R.color.black));

            // Even positions get grey and odd ones white; for example, position 3 gives 3 % 2 = 1,
            // so its row is white.
            if(position%2==0){
                mTvContent.setBackgroundColor(Color.parseColor("#f7f7f7"));
                mTvValue.setBackgroundColor(Color.parseColor("#f7f7f7"));
            }else {
                mTvContent.setBackgroundColor(Color.parseColor("#ffffff"));
                mTvValue.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // the first row is the table header
            if(position==0){
                // These overrides come after the stripe step, so they replace the grey set for
                // position 0.
                mTvContent.setTextColor(Color.parseColor("#CFAA6F"));
                mTvValue.setTextColor(Color.parseColor("#CFAA6F"));
                mTvContent.setBackgroundColor(Color.parseColor("#f4e7d4"));
                mTvValue.setBackgroundColor(Color.parseColor("#f4e7d4"));
                mViewLine.setBackgroundColor(Color.parseColor("#CFAA6F"));
                mTvContent.setGravity(Gravity.CENTER);
                mTvValue.setGravity(Gravity.CENTER);
            }

        }
    }
}
