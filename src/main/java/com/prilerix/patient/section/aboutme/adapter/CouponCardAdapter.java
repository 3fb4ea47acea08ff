/*
 * Pages coupon cards for a patient in a pager, one CouponsBean per page, using BasePagerAdapter's
 * createView and bindView pair. createView inflates a card and keeps its child views in adapter
 * fields. bindView then fills those fields from the item at the given position and from the
 * patient, when one is set. Cards with a non-negative daily reuse value get the premium style and
 * an expiry line. Other cards get the plain style. Icon and card taps are forwarded to a
 * CouponCardClickListener.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerix.framework_model.patient.adapter.BasePagerAdapter;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CouponCardAdapter extends BasePagerAdapter<CouponsBean> {

    /**
     * These view fields belong to the adapter, not to a page. They always point at the views of
     * the most recent createView call, so bindView fills whichever card was inflated last.
     */
    RelativeLayout cardLayout;
    LinearLayout userIconLayout;
    CircleImageView userIcon;
    ImageView appIcon;

    TextView userNameView;
    TextView cardNameView;
    TextView cardDataView;

    private CouponCardClickListener clickListener;

    private View rootView;

    private EhPatient patient;

    public CouponCardAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Must run before bindView, which reads every field assigned here and the root view.
        rootView = View.inflate(context, R.layout.layout_card_coupon_adapter, null);
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.cv_card);
        userIconLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_icon);
        userIcon = (CircleImageView) rootView.findViewById(R.id.civ_user_icon);
        appIcon = (ImageView) rootView.findViewById(R.id.iv_app_icon);
        userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
        cardNameView = (TextView) rootView.findViewById(R.id.tv_card_name);
        cardDataView = (TextView) rootView.findViewById(R.id.tv_card_data);

        return rootView;
    }

    @Override
    public void bindView(final int position) {
        if (patient != null) {
            bindPatient(patient);
        }
        CouponsBean couponsBean = items.get(position);
        // Zero counts as premium: daily_reuse 0 takes this branch, and -1 takes the plain branch.
        if (couponsBean.getDaily_reuse() >= 0) {
            cardLayout.setBackgroundResource(R.drawable.my_card);
            cardDataView.setVisibility(View.VISIBLE);

            // For example, an expire date of 2024-05-01 displays that date followed by the suffix.
            cardDataView.setText(couponsBean.getExpire_date() + "到期");
            if (TextUtils.isEmpty(couponsBean.getName())) {
                // A missing or empty name falls back to a fixed default card name. A present name
                // is trimmed of outer whitespace.
                cardNameView.setText("心电图金卡");
            } else {
                cardNameView.setText(couponsBean.getName().trim());
            }
        } else {
            cardLayout.setBackgroundResource(R.drawable.my_card_ordina);
            cardDataView.setVisibility(View.GONE);
            cardNameView.setText(couponsBean.getName());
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
                    // position is captured as final when the page is bound, so the callback
                    // reports that page's index.
                    clickListener.onCardClick(v, position);
                }
            }
        });

    }

    private void bindPatient(EhPatient patient) {
        // The name and avatar are updated only when the patient has a detail bean with a non-empty
        // name. Otherwise the views keep whatever they showed before.
        if (patient != null && patient.getBean() != null && !TextUtils.isEmpty(patient.getBean().getName())) {
            EhPatientDetail ehPatient = patient.getBean();
            userNameView.setText(patient.getBean().getName());
            AvatarLoader.loadPatientAvatar(ehPatient, context, userIcon);
        }
    }

    /**
     * Same two callbacks as CardClickListener, declared locally for this adapter.
     */
    public static abstract class CouponCardClickListener {

        /**
         * 点击左侧图标
         */
        public abstract void onIconClick(View view);

        /**
         * 点击卡片
         */
        public abstract void onCardClick(View view, int position);
    }
}
