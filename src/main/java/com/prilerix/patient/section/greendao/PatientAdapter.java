/*
 * Renders each visitor as a list row with name, id number, phone, sex, age and a selection mark,
 * recycling rows through a ViewHolder kept in the view's tag. calculateAge derives the age from
 * the id number. The edit button opens the edit screen through the owning activity, so its result
 * returns to that activity.
 */
package com.prilerix.patient.section.greendao;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_model.patient.bean.visit.VisitorModel;
import com.prilerix.patient.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PatientAdapter extends BaseAdapter {

    private List<VisitorModel> visitors;
    /**
     * Used to start the edit screen, so PatientActivity.onActivityResult receives its result.
     */
    private PatientActivity activity;


    public PatientAdapter(PatientActivity activity, List<VisitorModel> visitors) {

        this.visitors = visitors;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return visitors.size();
    }

    @Override
    public Object getItem(int position) {
        return visitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        final Context context = parent.getContext();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_patient, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            final VisitorModel visitor = visitors.get(position);
            viewHolder.mTvPatientName.setText(visitor.getName());
            viewHolder.mTvPatientIdNumber.setText(visitor.getId_number());
            viewHolder.mTvPatientPhone.setText(visitor.getPhone());
            // Only "M" shows 男; any other value, including null, shows 女.
            viewHolder.mTvPatientSex.setText(TextUtils.equals(visitor.getSex(), "M") ? "男" : "女");
            // Both branches set the image because a recycled row would otherwise keep the previous
            // visitor's mark.
            if (visitor.isSelected()) {
                viewHolder.mIvPatientSelect.setImageResource(R.drawable.choose_blue);
            } else {
                viewHolder.mIvPatientSelect.setImageResource(R.drawable.choose_gray);
            }
            // Cleared first so that, if calculateAge throws, a recycled row shows no age rather
            // than the previous visitor's.
            viewHolder.mTvPatientAge.setText("");
            viewHolder.mTvPatientEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(parent.getContext(), EditPatientActivity.class);
                    intent.putExtra("id", visitor.getMyId()+"");
                    // Request code 1, the same as the add screen's.
                    activity.startActivityForResult(intent, 1);
                }
            });
            int ageNum = calculateAge(visitor.getId_number());
            viewHolder.mTvPatientAge.setText(ageNum + "岁");

        } catch (Exception e) {
            // Any failure leaves the row partly filled, and it is still returned.
            ThrowableExtension.printStackTrace(e);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_patient_select)
        ImageView mIvPatientSelect;
        @InjectView(R.id.tv_patient_name)
        TextView mTvPatientName;
        @InjectView(R.id.tv_patient_sex)
        TextView mTvPatientSex;
        @InjectView(R.id.tv_patient_age)
        TextView mTvPatientAge;
        @InjectView(R.id.tv_patient_id_number)
        TextView mTvPatientIdNumber;
        @InjectView(R.id.tv_patient_phone)
        TextView mTvPatientPhone;
        @InjectView(R.id.tv_patient_edit)
        TextView mTvPatientEdit;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The age is the current year from the device clock minus the birth year, so the month and day
     * of birth are ignored. An 18-character id takes the year from characters 6 to 9. Every other
     * length takes characters 6 and 7 as years after 1900, so the digits 62 there mean 1900 + 62.
     */
    public int calculateAge(String idNum) {
        int age;
        // A null id, one too short for the substring, or non-digit year characters throw, and
        // getView catches the exception.
        if (idNum.length() == 18) {
            String year = idNum.substring(6, 10);
            age = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(year);
        } else {
            // 15-digit ids hold a two-digit birth year of the 1900s
            age = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - (1900 + Integer.parseInt(idNum.substring(6, 8)));
        }
        return age;
    }

}
