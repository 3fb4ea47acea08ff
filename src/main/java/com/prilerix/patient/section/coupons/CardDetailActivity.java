/*
 * Coupon card detail screen: it shows the logged-in patient's name and avatar, then fills the card
 * face from a CouponsModel passed in the intent, from a coupon fetched by huid, or from both in
 * turn. onCreate binds the views, wires the back button and then runs parseCachedUser, which picks
 * the sources. onDeleteSuccess renders whichever model is current, and the card face depends on
 * daily_reuse and on the coupon type: RATE, TIME or CASH.
 */
package com.prilerix.patient.section.coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.admin.CouponsModel;
import com.prilerix.framework_common.util.NumberFormatUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Response;

/**
 * 卡券详情
 */
public class CardDetailActivity extends EhcapBaseActivity implements CommonTitleView.OnBackClickListener {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;

    @InjectView(R.id.civ_user_icon)
    RoundedImageView mCivUserIcon;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.ll_user_icon)
    LinearLayout mLlUserIcon;

    //卡的名字
    @InjectView(R.id.iv_app_icon)
    ImageView mIvAppIcon;
    @InjectView(R.id.tv_card_name)
    TextView mTvCardName;
    @InjectView(R.id.tv_card_data)
    TextView mTvCardData;
    @InjectView(R.id.tv_card_coupon_content)
    TextView mTvCardCouponContent;
    @InjectView(R.id.tv_card_coupon_unit)
    TextView mTvCardCouponUnit;
    @InjectView(R.id.cv_card)
    RelativeLayout mCvCard;
    @InjectView(R.id.tv_introduce)
    TextView mTvIntroduce;

    //有效期 过期点
    @InjectView(R.id.tv_time_limit)
    TextView mTvTimeLimit;

    @InjectView(R.id.tv_notice)
    TextView mTvNotice;

    //剩余次数
    @InjectView(R.id.tv_remain_times)
    TextView mTvRemainTimes;
    @InjectView(R.id.tv_charge)
    TextView mTvCharge;

    private CouponsModel couponsModel;
    private String huid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // Views must be injected before the next calls, which touch mCtvTitle and the card views.
        ButterKnife.inject(this);

        refresh();
        loadMore();
        parseCachedUser();

    }

    /**
     * The model travels as a Serializable extra under the key CouponsBean; no huid is sent, so
     * only the passed model is shown.
     */
    public static void start(Activity activity, CouponsModel model) {
        Intent it = new Intent(activity, CardDetailActivity.class);
        it.putExtra("CouponsBean", model);
        activity.startActivity(it);
    }

    private void refresh() {

    }


    private void loadMore() {
        mCtvTitle.setOnBackClickListener(this);

    }

    private void parseCachedUser() {
        // The user row is filled first, independent of the coupon.
        isUserIntegrity(EhcPatientApplication.getInstance().getCurrentUser());
        couponsModel = (CouponsModel) getIntent().getSerializableExtra("CouponsBean");
        huid = getIntent().getStringExtra("huid");

        // A passed model is shown at once; when a huid extra is also present, the fetched coupon
        // replaces it when it arrives.
        if (couponsModel != null) {
            onDeleteSuccess();
        }

        if (!TextUtils.isEmpty(huid)) {
            onAddSuccess();
        }
    }

    private void onAddSuccess() {
        // Runs the request on an IO thread and delivers the response on the main thread, where the
        // views are updated.
        patientApi.getCoupon(huid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, true, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    public void handleResponse(Response<CouponsBean> response) {
                        // A null body leaves the card as it was, either empty or showing the
                        // passed model.
                        if (response.body() != null) {
                            couponsModel = response.body();
                            onDeleteSuccess();
                        }
                    }
                });
    }

    /**
     * Requires couponsModel to be non-null; both callers check that first.
     */
    private void onDeleteSuccess() {
        // A daily_reuse of 0 or more shows the expiry line, and a default name when the name is
        // blank; a negative value hides the expiry line and shows the name as it is, even if
        // empty.
        if (couponsModel.getDaily_reuse() >= 0) {
            mTvCardData.setVisibility(View.VISIBLE);
            mTvCardData.setText(couponsModel.getExpire_date() + "到期");
            if (TextUtils.isEmpty(couponsModel.getName())) {
                mTvCardName.setText("心电图金卡");
            } else {
                mTvCardName.setText(couponsModel.getName().trim());
            }

            if (!TextUtils.isEmpty(couponsModel.getBrief())) {
                mTvIntroduce.setText(couponsModel.getBrief());
            }
        } else {
            mTvCardData.setVisibility(View.GONE);
            mTvCardName.setText(couponsModel.getName());
        }

        String type = couponsModel.getCoupon_type();// 卡券类型：RATE：折扣卡;TIME:次卡;CASH:代金卡
        mTvCardCouponContent.setVisibility(View.VISIBLE);
        mTvCardCouponUnit.setVisibility(View.VISIBLE);
        mTvRemainTimes.setVisibility(View.VISIBLE);
        // All three unit views start visible and the charge view hidden; a type other than the
        // three below leaves the content and unit text as they were.
        mTvCharge.setVisibility(View.GONE);
        if (TextUtils.equals(type, "RATE")) {
            try {
                // The rate is shown scaled by ten: a rate of 0.85 becomes 8.5 before formatting
                // and is followed by the unit 折. A formatting error is printed and leaves the old
                // content text.
                String rate = NumberFormatUtils.formatDecimal(
                        couponsModel.getRate() * 10.0);
                mTvCardCouponContent.setText("" + rate);
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            mTvCardCouponUnit.setText("折");
            mTvRemainTimes.setText(activity.getResources().getString(R.string.coupon_card_type_rate));
        } else if (TextUtils.equals(type, "TIME")) {
            mTvCardCouponContent.setText("" + couponsModel.getTimes());
            mTvCardCouponUnit.setText("次");
            mTvRemainTimes.setText(activity.getResources().getString(R.string.coupon_card_type_num));
        } else if (TextUtils.equals(type, "CASH")) {
            mTvCardCouponContent.setText(NumberFormatUtils.formatDecimal(Double.valueOf(couponsModel.getValue())));
            mTvCardCouponUnit.setText("元");
            mTvRemainTimes.setText(activity.getResources().getString(R.string.coupon_card_type_cash));
        }

        // The validity range runs from the creation time to the expiry date, both formatted by
        // DateUtils.
        String startTime = DateUtils.formatDate(couponsModel.getCreate_time());
        String endTimes = DateUtils.formatDate(couponsModel.getExpire_date());
        mTvTimeLimit.setText(startTime + " - "
                + endTimes);

        mTvNotice.setText("每人仅限1张");
    }


    /**
     * 有用户姓名时显示用户姓名和头像
     */
    private void isUserIntegrity(EhPatient ehcPaientModel) {
        // Name and avatar are set only when the patient, its detail bean and a non-empty name all
        // exist; otherwise the row keeps its layout defaults.
        if (ehcPaientModel != null && ehcPaientModel.getBean() != null && !TextUtils.isEmpty(ehcPaientModel.getBean().getName())) {
            EhPatientDetail model = ehcPaientModel.getBean();
            mTvUserName.setText(ehcPaientModel.getBean().getName());
            AvatarLoader.loadPatientAvatar(model, activity, mCivUserIcon);
        }
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }
}
