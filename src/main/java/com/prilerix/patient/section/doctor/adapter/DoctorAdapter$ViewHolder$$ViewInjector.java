/*
 * Binds the fifteen view fields of a DoctorAdapter row holder to views in an inflated row, and
 * nulls them in reset. The holder's constructor reaches this through ButterKnife.inject(this,
 * view) once per newly inflated row, so recycled rows keep their first binding.
 */
package com.prilerix.patient.section.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DoctorAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DoctorAdapter.ViewHolder target, Object source) {
        View view;
        // findRequiredView throws, with the quoted field text in its message, when the row layout
        // has no view for the id. Every field here is required; none is optional.
        view = finder.findRequiredView(source, R.id.tv_stick_header, "field 'mTvStickHeader'");
        target.mTvStickHeader = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_stick_header, "field 'mLlStickHeader'");
        target.mLlStickHeader = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_doctor_item_icon, "field 'mIvDoctorItemIcon'");
        // The cast requires iv_doctor_item_icon to be a RoundedImageView in the row layout, since
        // the adapter hands this field to the avatar loader.
        target.mIvDoctorItemIcon = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.tv_item_doctor_name, "field 'mTvItemDoctorName'");
        target.mTvItemDoctorName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_item_doctor_department, "field 'mTvItemDoctorDepartment'");
        target.mTvItemDoctorDepartment = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_item_doctor_title, "field 'mTvItemDoctorTitle'");
        target.mTvItemDoctorTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_item_doctor_hosp, "field 'mTvItemDoctorHosp'");
        target.mTvItemDoctorHosp = (TextView) view;
        // rl_p_quiz_icon is cast to LinearLayout, so the layout's view with that id must be a
        // LinearLayout or a subclass, or the cast fails at bind time.
        view = finder.findRequiredView(source, R.id.rl_p_quiz_icon, "field 'mRlPQuizIcon'");
        target.mRlPQuizIcon = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_item_doctor_desp, "field 'mTvItemDoctorDesp'");
        target.mTvItemDoctorDesp = (TextView) view;
        // The chat and VIP label, type and price views bound from here on are all rewritten on
        // each bind by the adapter's service branches.
        view = finder.findRequiredView(source, R.id.iv_chat_lable, "field 'mIvChatLable'");
        target.mIvChatLable = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_chat_type, "field 'mTvChatType'");
        target.mTvChatType = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_chat_price, "field 'mTvChatPrice'");
        target.mTvChatPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_vip_lable, "field 'mIvVipLable'");
        target.mIvVipLable = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_vip_type, "field 'mTvVipType'");
        target.mTvVipType = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_vip_price, "field 'mTvVipPrice'");
        target.mTvVipPrice = (TextView) view;
    }

    /**
     * Clears all fifteen references so the holder no longer points at the row's views.
     */
    public static void reset(DoctorAdapter.ViewHolder target) {
        target.mTvStickHeader = null;
        target.mLlStickHeader = null;
        target.mIvDoctorItemIcon = null;
        target.mTvItemDoctorName = null;
        target.mTvItemDoctorDepartment = null;
        target.mTvItemDoctorTitle = null;
        target.mTvItemDoctorHosp = null;
        target.mRlPQuizIcon = null;
        target.mTvItemDoctorDesp = null;
        target.mIvChatLable = null;
        target.mTvChatType = null;
        target.mTvChatPrice = null;
        target.mIvVipLable = null;
        target.mTvVipType = null;
        target.mTvVipPrice = null;
    }
}
