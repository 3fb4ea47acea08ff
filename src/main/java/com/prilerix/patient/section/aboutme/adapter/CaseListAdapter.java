/*
 * Shows patient case records in a list, one row per PatientCaseBean, built on the shared
 * ListAdapter and ItemHolder framework. The adapter asks for a ViewHolder per row. The holder
 * inflates the row and injects its views once in createView, then bindData rewrites them for each
 * record. The row shows the admission date, the diagnosis, an image marker and the record type.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.ItemHolder;
import com.prilerix.framework_common.adapter.ListAdapter;
import com.prilerix.framework_common.bean.common.PatientCaseBean;
import com.prilerix.patient.R;

public class CaseListAdapter extends ListAdapter<PatientCaseBean> {
    public CaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    public class ViewHolder extends ItemHolder<PatientCaseBean> {

        @InjectView(R.id.tv_date)
        TextView mTvDate;
        @InjectView(R.id.tv_disease)
        TextView mTvDisease;
        @InjectView(R.id.iv_image)
        ImageView mIvImage;
        @InjectView(R.id.tv_way)
        TextView mTvWay;

        @Override
        public View createView() {
            // The row is inflated with no parent, so the list container handles attaching it.
            View view = View.inflate(context, R.layout.item_patient_case, null);
            ButterKnife.inject(this, view);
            return view;
        }

        @Override
        public void bindData(PatientCaseBean data, int position) {
            mTvDate.setText(data.getAdmit_date());
            // An empty or null diagnosis shows a fixed placeholder text instead of a blank field.
            mTvDisease.setText(TextUtils.isEmpty(data.getAdmit_diag()) ? "暂无" : data.getAdmit_diag());
            // getImages() must not be null here. The marker shows for a list of one or more images
            // and is removed from layout for an empty list.
            mIvImage.setVisibility(data.getImages().size() > 0 ? View.VISIBLE : View.GONE);
            mTvWay.setText(data.getRecord_type_t());
        }
    }
}
