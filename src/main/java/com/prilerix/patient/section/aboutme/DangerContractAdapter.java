/*
 * Feeds a list of contact rows. setContracts replaces the adapter's own list and asks for a
 * redraw, and getView fills one inflated or recycled row per entry with its name and phone. Only
 * the row at position 0 shows the default marker, and each row carries its bean as the view tag.
 */
package com.prilerix.patient.section.aboutme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerix.framework_model.patient.bean.DangerContractBean;
import com.prilerix.patient.R;

import java.util.ArrayList;
import java.util.List;

public class DangerContractAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never reassigned in this class; getCount and getView both read it.
     */
    private List<DangerContractBean> contracts = new ArrayList<DangerContractBean>();

    public static DangerContractAdapter create() {
        return new DangerContractAdapter();
    }

    public void setContracts(List<DangerContractBean> contracts) {
        // The previous contents are emptied before the new ones are copied in. The given list is
        // copied, not kept as the backing list.
        this.contracts.clear();
        this.contracts.addAll(contracts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contracts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.item_dcontract, null);
        }

        TextView mName = (TextView) convertView.findViewById(R.id.tv_dcontract_name);
        TextView mPhone = (TextView) convertView.findViewById(R.id.tv_dcontract_phone);
        TextView mDefault = (TextView) convertView.findViewById(R.id.tv_dcontract_default);
        // Rows are recycled, so the marker has to be hidden explicitly for every other position.
        if (position == 0) {
            mDefault.setVisibility(View.VISIBLE);
        } else {
            mDefault.setVisibility(View.GONE);
        }
        DangerContractBean contract = contracts.get(position);
        mName.setText(contract.getName());
        mPhone.setText(contract.getPhone());

        // getItem hands back no bean, so the tag is where a caller reads the contract behind a
        // row.
        convertView.setTag(contract);
        return convertView;
    }

}
