/*
 * Lists ViceBinderBean entries as rows showing name and bind date, with a divider under every row
 * except the last. createHolder inflates item_vice_binder for each holder. The holder injects its
 * views at construction, and bindItem fills them for one item and position. bindItem reads the
 * outer adapter's items list to decide whether the row is the last one.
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
import com.prilerix.framework_common.bean.patient.service.ViceBinderBean;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ViceBinderListAdapter extends RecyclerListAdapter<ViceBinderBean> {

    public ViceBinderListAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false lets the row's layout attributes resolve against
        // the list. The view is not added yet; the RecyclerView attaches it later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vice_binder, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends ItemViewHolder{
        @InjectView(R.id.riv_binder_icon) RoundedImageView mRivBinderIcon;
        @InjectView(R.id.tv_binder_name) TextView mTvBinderName;
        @InjectView(R.id.tv_bind_date) TextView mTvBindDate;
        @InjectView(R.id.view_line_bottom) View mViewLineBottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the four view fields before any bindItem call.
            ButterKnife.inject(this,itemView);
        }

        @Override
        public void bindItem(ViceBinderBean item, int position) {
            mTvBinderName.setText(item.getName());
            // The bind date is substituted into the vice_binder_item_date string resource with
            // String.format. That resource must contain a matching format specifier.
            mTvBindDate.setText(String.format(context.getResources().getString(R.string.vice_binder_item_date),item.getBind_date()));
            // Hides the divider only on the final row. With 3 items, position 2 is hidden and
            // positions 0 and 1 stay visible.
            if(position == items.size() - 1){
                mViewLineBottom.setVisibility(View.GONE);
            }else {
                // Setting VISIBLE explicitly matters for reused holders. A holder that last showed
                // the final row would otherwise keep its divider hidden.
                mViewLineBottom.setVisibility(View.VISIBLE);
            }
        }
    }
}
