/*
 * Shows a list of coupon cards in a RecyclerView, each inflated from layout_card_list and filled
 * by bindCard from the CouponsBean at its position. Cards with a daily_reuse of zero or more get
 * the preferential background, the expiry date and a value-plus-unit block chosen by coupon_type;
 * negative values get the ordinary background and only the charge text. When a patient has been
 * set, every card also shows that patient's name and avatar. setCards only stores the list, while
 * setPatient stores the patient and refreshes all rows, so a new card list appears once a refresh
 * runs.
 */
package com.prilerix.patient.section.coupons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.framework_model.patient.message.NumberFormatUtils;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CouponCardAdapter extends RecyclerView.Adapter<CouponCardAdapter.CardViewHolder> {
    /**
     * Used for inflating, for resource lookups and for avatar loading; supplied once by the
     * constructor.
     */
    private Context context;
    /**
     * Null until setCards runs; getItemCount then reports 0, so bindCard is never reached without
     * a list.
     */
    private List<CouponsBean> cards;
    private OnItemClickListener itemClickListener;
    /**
     * Shared by every row; while it is null bindPatient is skipped and the name and avatar views
     * keep their current content.
     */
    private EhPatient patient;

    public CouponCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        bindCard(holder, position);
    }
    /**
     * The holder looks up all its child views once here, so binding only sets values on the stored
     * references.
     */
    public CardViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_card_list, parent, false);
        return new CardViewHolder(v);
    }

    public void bindCard(CardViewHolder holder, final int position) {
        CouponsBean bean = cards.get(position);
        int daily_reuse = bean.getDaily_reuse();
        if (patient != null)
            bindPatient(patient, holder);
        // daily_reuse picks the style: 0 or more gives the preferential card, any negative value
        // gives the ordinary card.
        if (daily_reuse >= 0) {
            holder.cardLayout.setBackgroundResource(R.drawable.preferential_card_bg);
            holder.cardDate.setVisibility(View.VISIBLE);
            // The expiry date is inserted into the coupon_card_expire_date format string with
            // String.format.
            holder.cardDate.setText(String.format(context.getResources().getString(R.string.coupon_card_expire_date), bean.getExpire_date()));
            // An empty or null name falls back to a fixed default title; any other name is
            // trimmed.
            if (TextUtils.isEmpty(bean.getName())) {
                holder.cardName.setText("心电图金卡");
            } else {
                holder.cardName.setText(bean.getName().trim());
            }
            holder.couponContent.setVisibility(View.VISIBLE);
            holder.couponUnit.setVisibility(View.VISIBLE);
            holder.remainTimes.setVisibility(View.VISIBLE);
            holder.chargeText.setVisibility(View.GONE);
            // coupon_type is matched exactly and case-sensitively; any other value leaves the
            // content, unit and label texts as they were, while they stay visible.
            if ("RATE".equals(bean.getCoupon_type())) {
                // The rate is shown times ten, so a rate of 0.85 becomes 8.5 before
                // NumberFormatUtils formats it, followed by the rate unit.
                holder.couponContent.setText(NumberFormatUtils.formatNumber(bean.getRate() * 10));
                holder.couponUnit.setText("折");
                holder.remainTimes.setText(context.getResources().getString(R.string.coupon_card_type_rate));
            } else if ("CASH".equals(bean.getCoupon_type())) {
                holder.couponContent.setText(NumberFormatUtils.formatNumber(Double.valueOf(bean.getValue())));
                holder.couponUnit.setText("元");
                holder.remainTimes.setText(context.getResources().getString(R.string.coupon_card_type_cash));
            } else if ("TIME".equals(bean.getCoupon_type())) {
                // Concatenating with an empty string turns the count into text without any number
                // formatting.
                holder.couponContent.setText(bean.getTimes() + "");
                holder.couponUnit.setText("次");
                holder.remainTimes.setText(context.getResources().getString(R.string.coupon_card_type_num));
            }
        } else {
            holder.cardLayout.setBackgroundResource(R.drawable.card_ordinary);
            holder.cardDate.setVisibility(View.GONE);
            holder.couponContent.setVisibility(View.GONE);
            holder.couponUnit.setVisibility(View.GONE);
            holder.remainTimes.setVisibility(View.GONE);
            holder.chargeText.setVisibility(View.VISIBLE);
            // Ordinary cards show the name untrimmed and with no default when it is empty.
            holder.cardName.setText(bean.getName());
        }
        // position is captured at bind time, so the listener reports the index the row had when it
        // was last bound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (cards == null)
            return 0;
        return cards.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardLayout;
        LinearLayout userIconLayout;
        RoundedImageView userIcon;
        TextView userName;
        ImageView appIcon;
        TextView cardName;
        TextView cardDate;
        TextView couponContent;
        TextView couponUnit;
        TextView remainTimes;
        TextView chargeText;

        public CardViewHolder(View view) {
            super(view);
            cardLayout = (RelativeLayout) view.findViewById(R.id.cv_card);
            userIconLayout = (LinearLayout) view.findViewById(R.id.ll_user_icon);
            userIcon = (RoundedImageView) view.findViewById(R.id.civ_user_icon);
            appIcon = (ImageView) view.findViewById(R.id.iv_app_icon);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
            cardName = (TextView) view.findViewById(R.id.tv_card_name);
            cardDate = (TextView) view.findViewById(R.id.tv_card_data);
            couponContent = (TextView) view.findViewById(R.id.tv_card_coupon_content);
            couponUnit = (TextView) view.findViewById(R.id.tv_card_coupon_unit);
            remainTimes = (TextView) view.findViewById(R.id.tv_remain_times);
            chargeText = (TextView) view.findViewById(R.id.tv_charge);
        }
    }

    /**
     * Sets the name and loads the avatar only when the patient has a detail bean with a non-empty
     * name; otherwise it changes nothing.
     */
    private void bindPatient(EhPatient patient, CardViewHolder viewHolder) {
        if (patient != null && patient.getBean() != null && !TextUtils.isEmpty(patient.getBean().getName())) {
            EhPatientDetail detail = patient.getBean();
            viewHolder.userName.setText(patient.getBean().getName());
            AvatarLoader.loadPatientAvatar(detail, context, viewHolder.userIcon);
        }
    }

    /**
     * Replaces the list reference without notifying the adapter, so call it before setPatient or
     * trigger a refresh yourself.
     */
    public void setCards(List<CouponsBean> cards) {
        this.cards = cards;
    }

    /**
     * Triggers a full rebind of all rows, which also picks up a list set earlier with setCards.
     */
    public void setPatient(EhPatient patient) {
        this.patient = patient;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked row view and the adapter position captured when that row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
