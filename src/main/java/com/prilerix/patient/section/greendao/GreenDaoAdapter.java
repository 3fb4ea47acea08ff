/*
 * Lists one kind of item as single text rows and highlights one selected row. The constructor used
 * decides which list fields are set. getCount, getItem and getView then use the first non-null
 * list, in the order provinces, hospitals, departments, experts, stringItems. Rows are inflated
 * once and reused through a ViewHolder kept in the view tag.
 */
package com.prilerix.patient.section.greendao;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.green.ProvinceModel;
import com.prilerix.framework_model.patient.bean.DepartModel;
import com.prilerix.framework_model.patient.bean.HospitalModel;
import com.prilerix.framework_model.patient.bean.common.ExpertBean;
import com.prilerix.patient.R;

import java.util.List;

public class GreenDaoAdapter extends BaseAdapter
{
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<ProvinceModel> provinces;
    private List<HospitalModel> hospitals;
    private List<DepartModel> departments;
    private List<ExpertBean> experts;
    private List<String> stringItems;


    public GreenDaoAdapter(Context context, List<ProvinceModel> provinces, List<HospitalModel> hospitals, List<DepartModel> departments)
    {
        this.context            = context;
        this.provinces          = provinces;
        this.hospitals          = hospitals;
        this.departments        = departments;
    }

    public GreenDaoAdapter(Context context, List<ExpertBean> experts)
    {
        this.context            = context;
        this.experts            = experts;
    }

    public GreenDaoAdapter(Context context)
    {
        this.context            = context;
    }

    /**
     * These strings are shown only while the other four lists are null. The call refreshes the
     * list at once.
     */
    public void setStringItems(List<String> stringItems) {
        this.stringItems = stringItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A non-null but empty earlier list still wins. For example, with provinces empty and
        // hospitals holding 5 items, the count is 0.
        return provinces != null ? provinces.size() : hospitals != null ? hospitals.size() : departments != null ?
                departments.size() : experts != null ? experts.size() : stringItems != null ? stringItems.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return provinces != null ? provinces.get(position) : hospitals != null ? hospitals.get(position) : departments != null ?
                departments.get(position) : experts != null ? experts.get(position) : stringItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;
        // A recycled view already carries its ViewHolder in the tag, so inflation and view lookup
        // happen once per row view.
        if(null == convertView)
        {
            convertView = View.inflate(context, R.layout.text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets the background, since a recycled view may still carry the highlight
        // from another position.
        if(position == selectedPosition)
        {
            convertView.setBackgroundColor(Color.parseColor("#D4D4D4"));
        }else{
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Follows the same list order as getCount, so each row's text comes from the list that was
        // counted.
        if(provinces != null){
            ProvinceModel bean = provinces.get(position);
            holder.mTv.setText(bean.getName());
        }else if(hospitals != null){
            HospitalModel bean = hospitals.get(position);
            holder.mTv.setText(bean.getName());
        }else if(departments != null){
            DepartModel bean = departments.get(position);
            holder.mTv.setText(bean.getName());
        }else if(experts != null && !experts.isEmpty()){
            ExpertBean bean = experts.get(position);
            holder.mTv.setText(bean.getName());
        }else if(stringItems != null && !stringItems.isEmpty()){
            holder.mTv.setText(stringItems.get(position));
        }

        return convertView;
    }


    /**
     * Does not call notifyDataSetChanged, so the new highlight appears when the list next redraws
     * its rows.
     */
    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    static class ViewHolder {
        @InjectView(R.id.tv)
        TextView mTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
