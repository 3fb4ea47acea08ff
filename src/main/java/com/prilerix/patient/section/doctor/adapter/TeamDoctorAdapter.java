/*
 * Shows the doctors of a team, one item_myteam_doctor row each, with avatar, name, department,
 * title, hospital and skill. A leader icon appears only on the doctor whose huid equals
 * currentHuid. setCurrentHuid changes that huid and redraws the list, and the holder's setData
 * reads it on every bind. Rows with a null bean or a null doctor are left as they are.
 */
package com.prilerix.patient.section.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.doctor.TeamDoctorsBean;
import com.prilerix.framework_model.patient.adapter.BaseListAdapter;
import com.prilerix.framework_model.patient.adapter.ViewHolder;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeamDoctorAdapter extends BaseListAdapter<TeamDoctorsBean> {
    /**
     * 当前被选中的组长的huid，如果是，需要显示组长icon
     */
    private String currentHuid;

    public TeamDoctorAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder() {
        // View lookups happen once in initView, and setData then only writes values for each
        // position it is given.
        return new ViewHolder<TeamDoctorsBean>() {
            private RoundedImageView iconImage;
            private RelativeLayout quizIconLayout;
            private LinearLayout topLayout;
            private TextView nameText, departmentText, hospitalText, titleText, descText;
            private ImageView leaderIcon;
            @Override
            public View initView() {
                View view = View.inflate(context, R.layout.item_myteam_doctor,null);
                quizIconLayout = (RelativeLayout) view.findViewById(R.id.rl_p_quiz_icon);
                iconImage = (RoundedImageView) view.findViewById(R.id.iv_doctor_item_icon);
                topLayout = (LinearLayout) view.findViewById(R.id.ll_item_doctor_top);
                nameText = (TextView) view.findViewById(R.id.tv_item_doctor_name);
                departmentText = (TextView) view.findViewById(R.id.tv_item_doctor_department);
                titleText = (TextView) view.findViewById(R.id.tv_item_doctor_title);
                hospitalText = (TextView) view.findViewById(R.id.tv_item_doctor_hosp);
                descText = (TextView) view.findViewById(R.id.tv_item_doctor_desp);
                leaderIcon = (ImageView) view.findViewById(R.id.iv_leader_icon);
                return view;
            }

            @Override
            public void setData(TeamDoctorsBean teamDoctorsBean, int position) {
                // With a null bean or doctor nothing below runs, so the row keeps whatever it
                // showed last.
                if (teamDoctorsBean != null) {
                    DoctorBean doctorBean = teamDoctorsBean.getDoctor();
                    if(doctorBean != null) {
                        // The + "" turns the image value into a String for the loader, and a null
                        // image becomes the text "null".
                        AvatarLoader.loadAvatar(doctorBean.getSex(), doctorBean.getImage() + "", doctorBean.getHuid(),context,iconImage);
                        nameText.setText(doctorBean.getName());
                        departmentText.setText(doctorBean.getDept_name());
                        titleText.setText(doctorBean.getTitle_t());
                        hospitalText.setText(doctorBean.getHosp_name());
                        descText.setText(doctorBean.getSkill());
                        // An empty or null currentHuid hides the icon on every row; with
                        // currentHuid "h1", a row for huid "h1" shows it and one for "h2" does
                        // not.
                        if (!TextUtils.isEmpty(currentHuid) && doctorBean.getHuid().equals(currentHuid)) {
                            leaderIcon.setVisibility(View.VISIBLE);
                        } else {
                            // GONE frees the icon's space and clears an icon left over from a
                            // recycled row.
                            leaderIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
    }

    public void setCurrentHuid(String currentHuid) {
        this.currentHuid = currentHuid;
        // All rows are redrawn so the icon leaves the old doctor and appears on the new one.
        notifyDataSetChanged();
    }
}
