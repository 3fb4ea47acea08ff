/*
 * Lists members as rows that each show only the member's name. createHolder inflates one row per
 * holder, and bindItem writes the name of the item at that position into it.
 */
package com.prilerix.patient.section.ecg_override.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.patient.R;

public class EcgMemSelectAdpter extends RecyclerListAdapter<UserMemberModel> {

    public EcgMemSelectAdpter(Context context) {
        super(context);
    }

    @Override
    public RecyclerListAdapter<UserMemberModel>.ItemViewHolder createHolder(ViewGroup parent) {
        // Passing parent with false applies the parent's layout parameters to the row without
        // attaching it; the list attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_member_select, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerListAdapter<UserMemberModel>.ItemViewHolder {
        @InjectView(R.id.tv_name)
        TextView mTvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bindItem(UserMemberModel data, int position) {
            mTvName.setText(data.getName());
        }
    }
}
