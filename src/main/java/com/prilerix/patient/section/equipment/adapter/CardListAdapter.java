/*
 * Adapter that shows ServiceRightBean items as rows with an icon and a title. The base
 * RecyclerListAdapter calls createHolder to inflate one row per holder. Each MyViewHolder injects
 * its two views once in its constructor, and bindItem then fills them for whichever bean the
 * holder is reused for.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.framework_common.bean.patient.service.ServiceRightBean;
import com.prilerix.patient.R;

public class CardListAdapter extends RecyclerListAdapter<ServiceRightBean>{

    public CardListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerListAdapter<ServiceRightBean>.ItemViewHolder createHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_card_right, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerListAdapter<ServiceRightBean>.ItemViewHolder{

        @InjectView(R.id.iv_icon)
        ImageView mIvIcon;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }

        @Override
        public void bindItem(ServiceRightBean serviceRightBean, int position) {

            // getImage is used as a drawable resource id, not as a URL.
            mIvIcon.setImageResource(serviceRightBean.getImage());
            mTvTitle.setText(serviceRightBean.getTitle());

        }
    }
}
