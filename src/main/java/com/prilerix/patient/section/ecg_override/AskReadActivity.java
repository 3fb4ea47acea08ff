/*
 * Shows two paid manual ECG reading services side by side, lets the user add a note, and hands the
 * chosen service to the payment screen. loadMore fetches the service list, fills the two-slot
 * services array, then renders both cards and binds their clicks. Each card render calls
 * loadCoupon, whose reply stores that type's best coupon and rewrites the card's pay button with
 * the discounted price. A click on an enabled card runs submitOrder, which posts the note and
 * opens AbsPayActivity with the stored coupon. Prices, enabled flags and the note view live on the
 * shared ReportType constants.
 */
package com.prilerix.patient.section.ecg_override;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.base.UserApplication;
import com.prilerix.framework_model.patient.bean.AskReadResp;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EcgServiceModel;
import com.prilerix.framework_model.patient.message.NumberFormatUtils;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.pay_override.AbsPayActivity;

import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener only so that refresh can register this activity as a placeholder
 * listener; onClick does nothing.
 */
public class AskReadActivity extends EhcapBaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.et_askread)
    EditText mEtAskread;
    @InjectView(R.id.ll_ask_read_fast)
    LinearLayout mLlAskReadFast;
    @InjectView(R.id.bt_pay_normal)
    TextView mBtPayNormal;
    @InjectView(R.id.ll_askread_normal)
    LinearLayout mLlAskreadRight;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_pay_urgent)
    TextView mBtPayUrgent;
    @InjectView(R.id.ll_ask_read_urgent)
    LinearLayout mLlAskReadUrgent;
    @InjectView(R.id.tv_askread_title)
    TextView mTvAskreadTitle;
    @InjectView(R.id.bt_pay_quick)
    TextView mBtPayQuick;
    @InjectView(R.id.tv_askread_title1)
    TextView mTvAskreadTitle1;
    @InjectView(R.id.tv_askread_price_left)
    TextView mTvAskreadPriceLeft;
    @InjectView(R.id.tv_askread_price_right)
    TextView mTvAskreadPriceRight;
    @InjectView(R.id.ll_askread_container_bg)
    LinearLayout mLlAskreadContainerBg;
    @InjectView(R.id.ll_askread_container_bg_right)
    LinearLayout mLlAskreadContainerBgRight;
    @InjectView(R.id.tv_askread_service_timezone)
    TextView mTvAskreadServiceTimezone;
    @InjectView(R.id.tv_askread_service_timezone_right)
    TextView mTvAskreadServiceTimezoneRight;
    @InjectView(R.id.tv_askread_speed)
    TextView mTvAskreadSpeed;
    @InjectView(R.id.tv_askread_speed_right)
    TextView mTvAskreadSpeedRight;

    /**
     * Holds the best coupon returned by getBestCoupon for each read type. Each stays null until
     * its reply arrives and is used only when its huid is non-empty.
     */
    private CouponsBean normalCoupon;
    private CouponsBean quickCoupon;
    private CouponsBean urgentCoupon;

    /**
     * Holds the last service passed to submitOrder, so that onDestroy can detach the EditText
     * stored on it.
     */
    private ReportType selectedType;

    /**
     * Taken from the launching intent's "huid" extra and passed to addEcgNote and setUnit.
     * loadCoupon uses the signed-in user's huid instead.
     */
    private String huid;
    /**
     * Slot 0 feeds the left card and slot 1 the right card. The array is rebuilt on each
     * service-list reply.
     */
    ReportType[] services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_read);
        ButterKnife.inject(this);

        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("付费人工报告");
        // loadMore runs before refresh, but its reply is delivered later on the main thread. Until
        // bindServiceClicks replaces them, the placeholder listeners set by refresh stay in place.
        loadMore();
        refresh();
    }

    /**
     * Registers this activity, whose onClick is empty, on both cards, so taps do nothing before
     * the services are known.
     */
    private void refresh() {
        mLlAskreadRight.setOnClickListener(this);
        mLlAskReadFast.setOnClickListener(this);
    }

    private void loadMore() {

        // Read once here; bindServiceClicks captures this value for both cards.
        huid = getIntent().getStringExtra("huid");

        ModelSubscriber<retrofit2.Response<java.util.List<com.prilerix.framework_model.patient.bean.EcgServiceModel>>> subscriber = new ModelSubscriber<Response<List<EcgServiceModel>>>() {

            @Override
            public void onCompleted() {

            }

            public void handleResponse(retrofit2.Response<java.util.List<com.prilerix.framework_model.patient.bean.EcgServiceModel>> response) {
                services = new ReportType[2];

                // Slot 0 holds NORMAL; slot 1 holds QUICK unless an enabled URGENT service replaces it
                for (EcgServiceModel serviceModel : response.body()) {
                    // Slot 1 depends on reply order. QUICK followed by an enabled URGENT ends with
                    // URGENT in slot 1. URGENT listed first keeps QUICK out, because slot 1 is
                    // already filled. A disabled URGENT is skipped entirely.
                    ReportType type = ReportType.valueOf(serviceModel.getRead_type());
                    if (type == ReportType.NORMAL) {
                        // The price text is stored on the shared NORMAL constant, where loadCoupon
                        // and the card renderers read it back.
                        ReportType.NORMAL.setPriceText("" + (serviceModel.getPrice()));
                        services[0] = ReportType.NORMAL;
                        ReportType.NORMAL.setEnabled(serviceModel.isEnable());
                    } else if (type == ReportType.QUICK) {
                        if (services[1] == null) {
                            ReportType.QUICK.setPriceText("" + (serviceModel.getPrice()));
                            ReportType.QUICK.setEnabled(serviceModel.isEnable());
                            services[1] = ReportType.QUICK;
                        }
                    } else if (type == ReportType.URGENT) {
                        if (serviceModel.isEnable()) {
                            ReportType.URGENT.setEnabled(serviceModel.isEnable());
                            ReportType.URGENT.setPriceText("" + (serviceModel.getPrice()));
                            services[1] = ReportType.URGENT;
                        }
                    }
                }

                // Cards are rendered before clicks are bound. Rendering also starts one coupon
                // request per card.
                renderServices(services);
                bindServiceClicks(services, huid);

            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator shown here is hidden when a coupon reply arrives in
                // loadCoupon.
                showLoading();
            }

            @Override
            public void onNext(Response<List<EcgServiceModel>> listResponse) {
                handleResponse(listResponse);
            }

        };
        subscriber.setLoadingView(this);
        patientApi.getEcgServices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void loadCoupon(ReportType type) {

        // Both values are captured now, so the reply callback works with the type and price that
        // were requested.
        final String readType = type.getName();
        final String priceText = type.getPriceText();
        String typedetail = "";

        // Maps the service name to its coupon category. Any other name sends an empty string.
        switch (readType) {
            case "NORMAL":
                typedetail = "READ_NORMAL";
                break;
            case "QUICK":
                typedetail = "READ_QUICK";
                break;
            case "URGENT":
                typedetail = "READ_URGENT";
                break;
        }

        // Coupons are looked up for the signed-in user, not for the huid taken from the intent.
        final String huid = UserApplication.getInstance().getCurrentUser().getBean().getHuid();
        patientApi.getBestCoupon(huid, typedetail, priceText, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<CouponsBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    public void handleResponse(Response<CouponsBean> response) {
                        hideLoading();
                        // Stores the coupon under its read type, so that submitOrder can attach
                        // the same coupon to the payment.
                        switch (readType) {
                            case "NORMAL":
                                normalCoupon = response.body();
                                showPayPrice(priceText, normalCoupon, readType);
                                break;
                            case "QUICK":
                                quickCoupon = response.body();
                                showPayPrice(priceText, quickCoupon, readType);
                                break;
                            case "URGENT":
                                urgentCoupon = response.body();
                                showPayPrice(priceText, urgentCoupon, readType);
                                break;
                        }
                    }

                    @Override
                    public void onNext(Response<CouponsBean> o) {
                        handleResponse(o);

                    }
                });
    }

    private void showPayPrice(String price, CouponsBean coupon, String readType) {
        // A coupon counts only when it has a non-empty huid. Otherwise the button keeps the text
        // the renderers gave it. Both strings are parsed with Double.valueOf, which throws on
        // non-numeric text.
        if (coupon != null && !TextUtils.isEmpty(coupon.getHuid())) {
            double price1 = Double.valueOf(price);
            double price2 = Double.valueOf(coupon.getValue());
            // Price after the coupon, never below zero
            double subPrice = price1 - price2;
            // For example, a price of 30 with a coupon value of 10 gives 20. A value of 50 gives
            // -20, which is clamped to 0.
            subPrice = subPrice < (double) (0) ? (double) (0) : subPrice;
            String payPrice = NumberFormatUtils.formatNumber(subPrice);

            // NORMAL writes to the left card's button mBtPayQuick. QUICK and URGENT share the
            // right card's button mBtPayNormal, since either one can occupy slot 1.
            switch (readType) {
                case "NORMAL":
                    mBtPayQuick.setText("实付" + payPrice + "元");
                    break;
                case "QUICK":
                    mBtPayNormal.setText("实付" + payPrice + "元");
                    break;
                case "URGENT":
                    mBtPayNormal.setText("实付" + payPrice + "元");
                    break;
            }
        }

    }

    private void bindServiceClicks(final ReportType[] services, final String huid) {
        // The right card submits services[1] and the left card services[0]. A disabled service
        // shows a not-available-at-this-time message instead of placing an order.
        mLlAskreadRight.setOnClickListener(view -> {
            ReportType type = services[1];
            if (!type.isEnabled()) {
                showMessage("本服务在该时段暂不可用");
                return;
            }
            submitOrder(type, huid);
        });

        mLlAskReadFast.setOnClickListener(view -> {
            ReportType type = services[0];
            if (!type.isEnabled()) {
                showMessage("本服务在该时段暂不可用");
                return;
            }
            submitOrder(type, huid);
        });
    }

    private void submitOrder(ReportType selected, String huid) {
        String readType = selected.getName();
        CouponWrapper couponWrapper = null;
        // Applies the same non-empty-huid test as showPayPrice before wrapping the stored coupon;
        // otherwise couponWrapper stays null.
        switch (readType) {
            case "NORMAL":
                if (normalCoupon != null && !TextUtils.isEmpty(normalCoupon.getHuid())) {
                    couponWrapper = new CouponWrapper(normalCoupon);
                }
                break;
            case "QUICK":
                if (quickCoupon != null && !TextUtils.isEmpty(quickCoupon.getHuid())) {
                    couponWrapper = new CouponWrapper(quickCoupon);
                }
                break;
            case "URGENT":
                if (urgentCoupon != null && !TextUtils.isEmpty(urgentCoupon.getHuid())) {
                    couponWrapper = new CouponWrapper(urgentCoupon);
                }
                break;
        }
        // The note upload runs on an io thread and its reply is ignored. Payment starts straight
        // away without waiting for it.
        patientApi.addEcgNote(huid, mEtAskread.getText().toString().trim() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ModelSubscriber<Response<AskReadResp>>() {
                    @Override
                    public void onCompleted() {

                    }
                    public void handleResponse(Response<AskReadResp> response) {
                    }
                    @Override
                    public void onNext(Response<AskReadResp> o) {
                        handleResponse(o);
                    }
                });
        // Before the shared ReportType constant is handed to AbsPayActivity.startPay, the huid and
        // the note EditText are stored on it. The coupon passed along may be null.
        this.selectedType = selected;
        selectedType.setUnit(huid);
        selected.setEditText(mEtAskread);
        AbsPayActivity.startPay(this, selected, couponWrapper);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the EditText stored on the shared constant, so it does not keep referring to this
        // activity's view after destruction.
        if (selectedType != null && selectedType.getEditText() != null) {
            selectedType.setEditText((EditText) null);
        }
    }

    private void renderServices(final ReportType[] services) {
        // Prefills the note from the intent's "note" extra before the cards are drawn.
        parseCachedUser();
        final ReportType left = services[0];
        final ReportType right = services[1];
        renderLeftCard(left);
        renderRightCard(right);
    }

    private void parseCachedUser() {
        String intent = getIntent().getStringExtra("note");
        if (!TextUtils.isEmpty(intent)) {
            mEtAskread.setText(intent);
        }
    }

    /**
     * Fills the left card from services[0] and first requests its coupon. The reply later rewrites
     * the pay button.
     */
    private void renderLeftCard(final ReportType card) {
        loadCoupon(card);
        mTvAskreadTitle.setText(card.getSubtitle());
        // Only three title colours map to drawables. Any other value leaves the title background
        // unchanged.
        if(card.getColor().equals("#d1d0ce")){
            mTvAskreadTitle.setBackground(getResources().getDrawable(R.drawable.title_gray));
        }else if(card.getColor().equals("#4ec94d")){
            mTvAskreadTitle.setBackground(getResources().getDrawable(R.drawable.title_green));
        }else if(card.getColor().equals("#FC9B11")){
            mTvAskreadTitle.setBackground(getResources().getDrawable(R.drawable.title_yellow));
        }
        String priceText = card.getPriceText();
        mTvAskreadPriceLeft.setText(priceText + "元/次");

        // getResourceName must return a colour string that Color.parseColor accepts, otherwise
        // parseColor throws IllegalArgumentException.
        mLlAskreadContainerBg.setBackgroundColor(Color.parseColor(card.getResourceName()));

        mTvAskreadServiceTimezone.setText(card.getTimeRange());
        mTvAskreadSpeed.setText(card.getWorkTime());

        // Shows a try-now label while no normal coupon is stored. showPayPrice replaces it with
        // the amount to pay once a coupon with a huid arrives.
        if (normalCoupon == null) {
            mBtPayQuick.setText("立即体验");
        }
    }

    /**
     * Fills the right-hand views from slot 1 and requests the coupon for that card's type.
     */
    private void renderRightCard(final ReportType card) {
        loadCoupon(card);
        mTvAskreadTitle1.setText(card.getSubtitle());
        if(card.getColor().equals("#d1d0ce")){
            mTvAskreadTitle1.setBackground(getResources().getDrawable(R.drawable.title_gray));
        }else if(card.getColor().equals("#4ec94d")){
            mTvAskreadTitle1.setBackground(getResources().getDrawable(R.drawable.title_green));
        }else if(card.getColor().equals("#FC9B11")){
            mTvAskreadTitle1.setBackground(getResources().getDrawable(R.drawable.title_yellow));
        }
        mLlAskreadContainerBgRight.setBackgroundColor(Color.parseColor(card.getResourceName()));
        mTvAskreadServiceTimezoneRight.setText(card.getTimeRange());
        mTvAskreadSpeedRight.setText(card.getWorkTime());
        String price = card.getPriceText();
        mTvAskreadPriceRight.setText(price + "元/次");

        // Either coupon can belong to the right card, so the placeholder label is used only when
        // neither one is stored.
        if (quickCoupon == null && urgentCoupon == null) {
            mBtPayNormal.setText("立即体验");
        }

    }

    /**
     * Does nothing. Card taps are handled by the lambdas set in bindServiceClicks.
     */
    @Override
    public void onClick(View v) {

    }


}
