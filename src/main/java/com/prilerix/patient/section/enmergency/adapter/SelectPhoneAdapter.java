/*
 * Shows phone number strings in a list: each row holder inflates the phone row layout and sets its
 * single text view to the string for that position.
 */
package com.prilerix.patient.section.enmergency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilerix.framework_common.adapter.ItemHolder;
import com.prilerix.framework_common.adapter.ListAdapter;
import com.prilerix.patient.R;

public class SelectPhoneAdapter extends ListAdapter<String> {

    public SelectPhoneAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder<String> createViewHolder() {
        // bindData relies on createView having run first, since phoneView is only assigned there.
        return new ItemHolder<String>() {
            TextView phoneView;

            @Override
            public void bindData(String phone, int position) {
                phoneView.setText(phone);
            }

            @Override
            public View createView() {
                View view=View.inflate(context, R.layout.item_select_phone,null);
                phoneView= (TextView) view.findViewById(R.id.tv_phone);
                return view;
            }
        };
    }

}
