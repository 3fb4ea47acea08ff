/*
 * Lists DoctorBean entries as rows showing name, skills, department, hospital, title and avatar,
 * plus chat and VIP service markers. getView reuses rows through a tagged ViewHolder. It first
 * lets markOpenServices turn on the bean's open-chat and open-VIP flags from its enabled services,
 * then paints both markers from those flags. Tapping a row opens DoctorDetailNewActivity for that
 * doctor, and setDoctors swaps the backing list and redraws.
 */
package com.prilerix.patient.section.doctor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.ServiceModel;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.R;
import com.prilerix.patient.section.doctor.activity.DoctorDetailNewActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DoctorAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference; it must not be null, since getCount reads its size.
     */
    private List<DoctorBean> doctors;
    private boolean compact;

    public DoctorAdapter(List<DoctorBean> doctors, boolean compact) {
        this.doctors = doctors;
        this.compact = compact;
    }

    @Override
    public int getCount() {
        return doctors.size();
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
        ViewHolder holder = null;
        // Only a fresh row is inflated and bound. A recycled convertView carries its holder as a
        // tag, so every field set below must be set on both branches to wipe the previous row's
        // values.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_doctor, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DoctorBean bean = doctors.get(position);

        holder.mTvItemDoctorName.setText(bean.getName());
        // An empty or null skill shows the fixed prefix with a placeholder; otherwise the skill
        // follows the prefix.
        if (TextUtils.isEmpty(bean.getSkill())) {
            holder.mTvItemDoctorDesp.setText("擅长：暂无");
        } else {
            holder.mTvItemDoctorDesp.setText("擅长：" + bean.getSkill());
        }

        holder.mTvItemDoctorDepartment.setText(bean.getDept_name());
        holder.mTvItemDoctorHosp.setText(bean.getHosp_name());
        // An exception from the title getter or setText is printed, and the title view keeps
        // whatever text the row held before.
        try {
            holder.mTvItemDoctorTitle.setText(bean.getTitle_t());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AvatarLoader.loadDoctorAvatar(bean, parent.getContext(), holder.mIvDoctorItemIcon);

        // Must run before the two checks below, which read the flags it sets.
        markOpenServices(bean);

        // Each branch sets icon, text and price visibility together, so a recycled row never keeps
        // the other state's values.
        if (bean.isOpenChat()) {
            holder.mIvChatLable.setImageResource(R.drawable.inquiry_blue);
            holder.mTvChatType.setText(R.string.chat_nomal);
            holder.mTvChatPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mIvChatLable.setImageResource(R.drawable.inquiry_display_gray);
            holder.mTvChatType.setText(R.string.chat_close);
            holder.mTvChatPrice.setVisibility(View.GONE);
        }

        if (bean.isOpenVChat()) {
            holder.mIvVipLable.setImageResource(R.drawable.vip_blue);
            holder.mTvVipType.setText(R.string.chat_vip);
            holder.mTvVipPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mIvVipLable.setImageResource(R.drawable.vip_gray);
            holder.mTvVipType.setText(R.string.chat_close);
            holder.mTvVipPrice.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this position's bean, so a recycled
        // row opens the doctor it now shows.
        convertView.setOnClickListener(v -> DoctorDetailNewActivity.start(parent.getContext(), bean.getHuid()));

        return convertView;
    }

    /**
     * Only ever sets flags to true. For example, services with an enabled CHAT entry and a
     * disabled VCHAT entry give openChat true and leave openVChat as it was. Null or empty
     * services leave both flags untouched.
     */
    private void markOpenServices(DoctorBean bean) {
        List<ServiceModel> services = bean.getServices();
        if (services != null && !services.isEmpty()) {
            for (ServiceModel model : services) {
                if (TextUtils.equals(model.getService_type(), "VCHAT") && model.isEnable()) {
                    bean.setOpenVChat(true);
                }
                if (TextUtils.equals(model.getService_type(), "CHAT") && model.isEnable()) {
                    bean.setOpenChat(true);
                }
            }
        }
    }

    /**
     * notifyDataSetChanged makes the list call getCount and getView again against the new list.
     */
    public void setDoctors(List<DoctorBean> doctors) {
        this.doctors = doctors;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.tv_stick_header)
        TextView mTvStickHeader;
        @InjectView(R.id.ll_stick_header)
        LinearLayout mLlStickHeader;
        @InjectView(R.id.iv_doctor_item_icon)
        RoundedImageView mIvDoctorItemIcon;
        @InjectView(R.id.tv_item_doctor_name)
        TextView mTvItemDoctorName;
        @InjectView(R.id.tv_item_doctor_department)
        TextView mTvItemDoctorDepartment;
        @InjectView(R.id.tv_item_doctor_title)
        TextView mTvItemDoctorTitle;
        @InjectView(R.id.tv_item_doctor_hosp)
        TextView mTvItemDoctorHosp;
        @InjectView(R.id.rl_p_quiz_icon)
        LinearLayout mRlPQuizIcon;
        @InjectView(R.id.tv_item_doctor_desp)
        TextView mTvItemDoctorDesp;
        @InjectView(R.id.iv_chat_lable)
        ImageView mIvChatLable;
        @InjectView(R.id.tv_chat_type)
        TextView mTvChatType;
        @InjectView(R.id.tv_chat_price)
        TextView mTvChatPrice;
        @InjectView(R.id.iv_vip_lable)
        ImageView mIvVipLable;
        @InjectView(R.id.tv_vip_type)
        TextView mTvVipType;
        @InjectView(R.id.tv_vip_price)
        TextView mTvVipPrice;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
