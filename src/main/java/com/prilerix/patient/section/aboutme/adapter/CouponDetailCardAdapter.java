/*
 * Pages detailed coupon cards for a patient. Each page shows the card style, name and expiry like
 * the simpler coupon card, plus a value area chosen by coupon type. A discount type shows a scaled
 * rate with its unit, a times type shows the remaining uses, and any other type shows no value.
 * createView stores the inflated card's views in adapter fields, and bindView fills them for one
 * position. setPatient stores the patient and triggers a refresh. The overridden
 * notifyDataSetChanged and getItemPosition work together so that each page is rebuilt after a
 * refresh.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerix.framework_common.util.NumberFormatUtils;
import com.prilerix.framework_model.patient.adapter.BasePagerAdapter;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.makeramen.roundedimageview.RoundedImageView;

public class CouponDetailCardAdapter extends BasePagerAdapter<CouponsBean> {

    RelativeLayout cardLayout;
    LinearLayout userIconLayout;
    RoundedImageView userIcon;
    ImageView appIcon;

    TextView userNameView;
    TextView cardNameView;
    TextView cardDataView;

    TextView couponContentView;
    TextView couponUnitView;

    TextView remainTimesView;
    TextView chargeView;

    private CardClickListener clickListener;

    private View rootView;

    private EhPatient patient;

    public CouponDetailCardAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Every field below is reassigned on each inflate, so bindView always writes into the last
        // page created.
        rootView = View.inflate(context, R.layout.layout_card_adapter, null);
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.cv_card);

        userIconLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_icon);
        userIcon = (RoundedImageView) rootView.findViewById(R.id.civ_user_icon);
        appIcon = (ImageView) rootView.findViewById(R.id.iv_app_icon);
        userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
        cardNameView = (TextView) rootView.findViewById(R.id.tv_card_name);
        cardDataView = (TextView) rootView.findViewById(R.id.tv_card_data);
        couponContentView = (TextView) rootView.findViewById(R.id.tv_card_coupon_content);
        couponUnitView = (TextView) rootView.findViewById(R.id.tv_card_coupon_unit);

        remainTimesView = (TextView) rootView.findViewById(R.id.tv_remain_times);
        chargeView = (TextView) rootView.findViewById(R.id.tv_charge);

        return rootView;
    }

    @Override
    public void bindView(final int position) {
        if (patient != null) {
            bindPatient(patient);
        }
        CouponsBean couponsBean = items.get(position);
        // A daily_reuse value of 0 or more selects the premium background and a visible expiry
        // line. A negative value selects the plain background, hides the expiry and shows the name
        // untrimmed.
        if (couponsBean.getDaily_reuse() >= 0) {
            cardLayout.setBackgroundResource(R.drawable.my_card);
            cardDataView.setVisibility(View.VISIBLE);

            cardDataView.setText(couponsBean.getExpire_date() + "到期");
            if (TextUtils.isEmpty(couponsBean.getName())) {
                cardNameView.setText("心电图金卡");
            } else {
                cardNameView.setText(couponsBean.getName().trim());
            }
        } else {
            cardLayout.setBackgroundResource(R.drawable.my_card_ordina);
            cardDataView.setVisibility(View.GONE);
            cardNameView.setText(couponsBean.getName());
        }

        String couponType = couponsBean.getCoupon_type();
        // All four value views are hidden first, so a reused layout never keeps the value area
        // from an earlier coupon type. Each branch then shows only its own views, and any other
        // type leaves all four hidden.
        couponContentView.setVisibility(View.GONE);
        couponUnitView.setVisibility(View.GONE);
        remainTimesView.setVisibility(View.GONE);
        chargeView.setVisibility(View.GONE);
        if (TextUtils.equals(couponType, "RATE")) {
            //折扣
            try {
                // The rate is multiplied by ten before formatting, for example 0.85 becomes 8.5.
                // If the formatting throws, the stack trace is printed and the value views stay
                // hidden.
                String discount = NumberFormatUtils.formatDecimal(couponsBean.getRate() * 10.0);
                couponContentView.setText("" + discount);
                couponContentView.setVisibility(View.VISIBLE);
                couponUnitView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (TextUtils.equals(couponType, "TIME")) {
            //次数
            remainTimesView.setVisibility(View.VISIBLE);
            // For example, 3 remaining uses builds the label, then 3, then the count suffix.
            remainTimesView.setText("剩余次数：" + couponsBean.getTimes() + "次");
        } else if (TextUtils.equals(couponType, "CASH")) {
            //价格
        }

        /**
         * 点击左侧图标
         */
        userIconLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onIconClick(v);
                }
            }
        });

        /**
         * 点击卡片
         */
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Uses the position captured when this page was bound, and does nothing while
                    // no listener is set.
                    clickListener.onCardClick(v, position);
                }
            }
        });

    }

    public void setOnCardClickListener(CardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Refreshing right away lets the name and avatar reach pages already on screen through the
     * rebuild logic below.
     */
    public void setPatient(EhPatient patient) {
        this.patient = patient;
        notifyDataSetChanged();
    }

    private void bindPatient(EhPatient patient) {
        // Skips binding when the patient has no detail bean or its name is empty, so the avatar is
        // loaded only for a named patient.
        if (patient != null && patient.getBean() != null && !TextUtils.isEmpty(patient.getBean().getName())) {
            EhPatientDetail ehPatient = patient.getBean();
            userNameView.setText(patient.getBean().getName());
            AvatarLoader.loadPatientAvatar(ehPatient, context, userIcon);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // after notifyDataSetChanged, force each page to be recreated once
        if (position > 0) {
            position--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Loading the counter before the base refresh makes it ready when the pager asks for each
        // page's position during that refresh.
        position = getCount();
        super.notifyDataSetChanged();
    }
}
