/*
 * Lists AboutMeItemText entries as single-line rows showing each entry's title, using the shared
 * ListAdapter and ItemHolder pair. createView inflates the row and injects mTvName once. bindData
 * only swaps in the title for each position.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.ItemHolder;
import com.prilerix.framework_common.adapter.ListAdapter;
import com.prilerix.patient.R;
import com.prilerix.patient.section.aboutme.model.AboutMeItemText;

public class CaseWayAdapter extends ListAdapter<AboutMeItemText> {

    public CaseWayAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    public class ViewHolder extends ItemHolder<AboutMeItemText> {

        @InjectView(R.id.tv_name)
        TextView mTvName;

        @Override
        public View createView() {
            // Inflated without a parent. ButterKnife then binds mTvName from this view, so the
            // injection must stay after the inflate.
            View view = View.inflate(context, R.layout.item_case_way, null);
            ButterKnife.inject(this, view);
            return view;
        }

        @Override
        public void bindData(AboutMeItemText data, int position) {
            mTvName.setText(data.getTitle());
        }
    }
}
