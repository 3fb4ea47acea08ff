/*
 * Shows a list of plain strings, one text row per entry, on top of RecyclerListAdapter.
 * createHolder inflates item_package_info and wraps it in MyViewHolder. The holder binds its text
 * view at construction and writes each item's string into it.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.patient.R;

public class PackageInfoRecyAdapter extends RecyclerListAdapter<String> {
    public PackageInfoRecyAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent) {
        // Inflated without a parent, so no parent is involved in building the row's layout
        // parameters.
        View view = View.inflate(context, R.layout.item_package_info, null);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends ItemViewHolder{
        @InjectView(R.id.tv_content) TextView mTvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run before bindItem, because bindItem uses mTvContent, which is null until
            // injection fills it.
            ButterKnife.inject(this,itemView);
        }

        @Override
        public void bindItem(String item, int position) {
            // The string goes in unchanged; a null item gives an empty text view.
            mTvContent.setText(item);
        }
    }
}
