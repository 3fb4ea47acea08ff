/*
 * Binds AMap input tips to list rows: each row holder inflates one row layout, keeps its name and
 * address text views, and fills them from a Tip's name and address.
 */
package com.prilerix.patient.section.enmergency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.prilerix.framework_common.adapter.ItemHolder;
import com.prilerix.framework_common.adapter.ListAdapter;
import com.prilerix.patient.R;

public class SelectLocationAdapter extends ListAdapter<Tip>{
    private TextView nameView;
    private TextView addressView;

    public SelectLocationAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder<Tip> createViewHolder() {
        // Each holder keeps its own pair of text views, and createView must run before bindData,
        // because bindData writes into the views that createView looks up.
        return new ItemHolder<Tip>() {
            private TextView nameView;
            private TextView addressView;

            @Override
            public void bindData(Tip tip, int position) {
                nameView.setText(tip.getName());
                addressView.setText(tip.getAddress());
            }

            @Override
            public View createView() {
                // Inflated with no parent view, using the adapter's context.
                View view= View.inflate(context, R.layout.item_selectlocation,null);
                nameView= (TextView) view.findViewById(R.id.tv_selectlocation_name);
                addressView= (TextView) view.findViewById(R.id.tv_selectlocation_address);
                return view;
            }
        };
    }
}
