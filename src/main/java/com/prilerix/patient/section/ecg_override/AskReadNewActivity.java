/*
 * Shows up to three ECG reading services (normal, quick and urgent) with their prices and the best
 * coupon for each, and starts payment for the block the user taps. onCreate binds the views, sets
 * up the toolbar and coupon pager, attaches click listeners, reads the huid extra and then
 * requests the service list. The response fills the three-slot serviceTypes array; showServices
 * then fills each block and calls loadCoupon for it. Each coupon answer arrives asynchronously,
 * lands in normalCoupon, quickCoupon or urgentCoupon, and rewrites that block's price labels.
 * Clicks read serviceTypes and those coupon fields, so payment depends on both responses having
 * arrived. A MutedFlag posted on EventBus closes the screen.
 */
package com.prilerix.patient.section.ecg_override;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.base.UserApplication;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EcgServiceModel;
import com.prilerix.framework_model.patient.message.DateUtils;
import com.prilerix.framework_model.patient.message.NumberFormatUtils;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.framework_model.patient.view.CircleIndicator;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.bean.MutedFlag;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.aboutme.adapter.CouponCardAdapter;
import com.prilerix.patient.section.pay_override.AbsPayActivity;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 确认预约
 */

public class AskReadNewActivity extends EhcapBaseActivity implements View.OnClickListener {

    /**
     * Views assigned by the companion injector during ButterKnife.inject in onCreate; they are
     * null before that call runs.
     */
    @InjectView(R.id.tv_quick_best_name)
    TextView           mTvQuickBestName;
    @InjectView(R.id.tv_quick_price)
    TextView           mTvQuickPrice;
    @InjectView(R.id.tv_quick_best_content)
    TextView           mTvQuickBestContent;
    @InjectView(R.id.tv_quick_coupon_price)
    TextView           mTvQuickCouponPrice;
    @InjectView(R.id.circle_indicator)
    CircleIndicator    mCircleIndicator;
    @InjectView(R.id.tv_nomal_best_name)
    TextView           mTvNomalBestName;
    @InjectView(R.id.tv_nomal_price)
    TextView           mTvNomalPrice;
    @InjectView(R.id.tv_nomal_best_content)
    TextView           mTvNomalBestContent;
    @InjectView(R.id.tv_nomal_coupon_price)
    TextView           mTvNomalCouponPrice;
    @InjectView(R.id.view_bottom)
    View               mViewBottom;
    @InjectView(R.id.tv_emerg_best_name)
    TextView           mTvEmergBestName;
    @InjectView(R.id.tv_emerg_price)
    TextView           mTvEmergPrice;
    @InjectView(R.id.tv_emerg_best_content)
    TextView           mTvEmergBestContent;
    @InjectView(R.id.tv_emerg_coupon_price)
    TextView           mTvEmergCouponPrice;
    @InjectView(R.id.tv_quick_work_time)
    TextView           mTvQuickWorkTime;
    @InjectView(R.id.tv_nomal_work_time)
    TextView           mTvNomalWorkTime;
    @InjectView(R.id.tv_emerg_work_time)
    TextView           mTvEmergWorkTime;
    @InjectView(R.id.tv_emerg_holiday_time)
    TextView           mTvEmergHolidayTime;
    @InjectView(R.id.tv_quick_respose_time)
    TextView           mTvQuickResposeTime;
    @InjectView(R.id.tv_nomal_response_time)
    TextView           mTvNomalResponseTime;
    @InjectView(R.id.tv_emerg_response_time)
    TextView           mTvEmergResponseTime;
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar            mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView           mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView          mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView           mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout       mLlPdBt;
    @InjectView(R.id.vp_me_card)
    ViewPager          mVpMeCard;
    /**
     * Set to this in refresh and used as the Context for the dp conversion, the pager adapter and
     * both dialogs, so refresh must run before any of them.
     */
    private Activity          activity3;
    /**
     * Service blocks looked up by id, not injected. refresh hides the quick and emergency ones
     * until showServices decides which to show.
     */
    private View              layoutQuick, layoutNormal, layoutEmergency;
    /**
     * Slot 0 holds NORMAL, slot 1 QUICK and slot 2 URGENT. The array stays null until the first
     * service response arrives, which is what the null checks in onClick and payNormalService test
     * for.
     */
    private ReportType        serviceTypes[];
    private CouponCardAdapter cardAdapter;
    /**
     * Read from the launching intent's "huid" extra and forwarded only to startPay; loadCoupon
     * uses the logged-in user's huid instead.
     */
    private String            huid;
    /**
     * Latest coupon returned by loadCoupon for each service; startPay wraps one only when its huid
     * is non-empty.
     */
    private CouponsBean normalCoupon;
    private CouponsBean quickCoupon;
    private CouponsBean urgentCoupon;
    private ReportType selectedType;
    /**
     * Set by each update*View call before loadCoupon, so after showServices it holds the value of
     * the last block updated. loadCoupon's callback reads its own parameter, not this field.
     */
    private String readType;
    private List<CouponsBean> couponList = new ArrayList<>();

    /**
     * Order matters here. inject must run before refresh touches mCircleIndicator and the toolbar.
     * refresh must fetch the layouts before onAddSuccess attaches listeners to them. The service
     * request in onDeleteSuccess comes last so its callbacks find every view ready. The EventBus
     * register pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_read_new);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        refresh();
        onAddSuccess();
        onDeleteSuccess();
    }

    private void refresh() {
        activity3 = this;
        layoutQuick = findViewById(R.id.layout_quick);
        layoutNormal = findViewById(R.id.layout_nomal);
        layoutEmergency = findViewById(R.id.layout_emerg);
        // Only the normal block starts visible; showServices later shows the quick or emergency
        // block depending on the response.
        layoutQuick.setVisibility(View.GONE);
        layoutEmergency.setVisibility(View.GONE);
        mCircleIndicator.setVisibility(View.GONE);
        loadMore();
        parseCachedUser();
    }

    /**
     * 初始化标题栏
     */
    private void loadMore() {
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("发送给医生");
    }

    /**
     * 初始化卡券页
     */
    private void parseCachedUser() {
        // Keeps up to three pages on each side of the current one alive, and converts a 20dp gap
        // to pixels for this display before the adapter is set.
        mVpMeCard.setOffscreenPageLimit(3);
        mVpMeCard.setPageMargin(DensityUtil.dip2px(activity3, 20));
        cardAdapter = new CouponCardAdapter(activity3);
        mVpMeCard.setAdapter(cardAdapter);
    }

    /**
     * 点击跳转确认预约
     */
    private void onAddSuccess() {
        layoutQuick.setOnClickListener(this);
        layoutNormal.setOnClickListener(this);
        layoutEmergency.setOnClickListener(this);
    }

    /**
     * 获取HUID并加载服务
     */
    private void onDeleteSuccess() {
        // May be null when the extra is absent; the value is only passed on through startPay to
        // ReportType.setUnit and the pay screen.
        huid = getIntent().getStringExtra("huid");
        resetConfiguration();
    }

    private void resetConfiguration() {
        // onStart calls showLoading, onCompleted does nothing, and onNext rebuilds serviceTypes
        // and hands it to showServices.
        ModelSubscriber<Response<List<EcgServiceModel>>> subscriber = new ModelSubscriber<Response<List<EcgServiceModel>>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Response<List<EcgServiceModel>> response) {
                        // A fresh array for each response, so slots from an earlier response never
                        // carry over into this one.
                        serviceTypes = new ReportType[3];
                        for (EcgServiceModel model : response.body()) {
                            ReportType rt = ReportType.valueOf(model.getRead_type());
                            if (rt == ReportType.NORMAL) {
                                // The price and enabled flag are written onto the shared
                                // ReportType.NORMAL constant itself, so every holder of that
                                // constant sees the new values. A later NORMAL entry in the list
                                // overwrites an earlier one.
                                ReportType.NORMAL.setPriceText(model.getPrice() + "");
                                serviceTypes[0] = ReportType.NORMAL;
                                ReportType.NORMAL.setEnabled(model.isEnable());
                            } else if (rt == ReportType.QUICK) {
                                // QUICK takes slot 1 only while both slot 1 and slot 2 are empty,
                                // and an enabled URGENT clears slot 1. An enabled URGENT therefore
                                // hides QUICK whatever the order. For [QUICK, URGENT enabled],
                                // QUICK is stored and then cleared. For [URGENT enabled, QUICK],
                                // QUICK is skipped because slot 2 is already set. A second QUICK
                                // entry is ignored the same way.
                                if (serviceTypes[1] == null && serviceTypes[2] == null) {
                                    ReportType.QUICK.setPriceText(model.getPrice() + "");
                                    ReportType.QUICK.setEnabled(model.isEnable());
                                    serviceTypes[1] = ReportType.QUICK;
                                }
                            } else if (rt == ReportType.URGENT) {

                                // A disabled URGENT is not stored at all. Slot 2 stays null, so
                                // showServices falls back to the quick block.
                                if (model.isEnable()) {
                                    ReportType.URGENT.setEnabled(model.isEnable());
                                    ReportType.URGENT.setPriceText(model.getPrice() + "");
                                    serviceTypes[2] = ReportType.URGENT;
                                    serviceTypes[1] = null;
                                }
                            }
                        }
                        showServices(serviceTypes);
                    }
                };
        subscriber.setLoadingView(this);
        // The request runs on the IO scheduler and delivers on the main thread, which is why
        // onNext can touch views directly.
        EcgApiClient.getEcgServices()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 支付所选服务
     */
    private void startPay(ReportType type, String huid) {

        // The chosen type is remembered, and the huid is written onto the shared ReportType
        // constant that AbsPayActivity.startPay receives.
        selectedType = type;

        type.setUnit(huid);

        CouponWrapper couponWrapper = null;
        // The coupon is picked by the type's name. A name other than these three, or a coupon
        // without a huid, leaves couponWrapper null, so the pay screen gets no coupon.
        switch (type.getName()) {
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

        AbsPayActivity.startPay(this, type, couponWrapper);
    }


    /**
     * 根据服务类型确定显示的界面
     *
     * @param serviceTypes 服务类型数组
     */
    private void showServices(ReportType[] serviceTypes) {
        // The normal block is always updated. Urgent takes precedence over quick, and the quick or
        // emergency block is shown only when its type is present and enabled. For example,
        // [NORMAL, QUICK enabled, null] shows the normal and quick blocks and hides emergency.
        // [NORMAL, null, URGENT enabled] shows emergency and hides quick.
        ReportType normal = serviceTypes[0];
        ReportType quick = serviceTypes[1];
        ReportType urgent = serviceTypes[2];
        updateNormalView(normal);
        if (urgent != null) {
            updateUrgentView(urgent);
            if (urgent.isEnabled()) {
                layoutEmergency.setVisibility(View.VISIBLE);
            } else {
                layoutEmergency.setVisibility(View.GONE);
            }
            layoutQuick.setVisibility(View.GONE);
        } else {
            if (quick != null) {
                updateQuickView(quick);
            }
            if (quick != null && quick.isEnabled()) {
                layoutQuick.setVisibility(View.VISIBLE);
            } else {
                layoutQuick.setVisibility(View.GONE);
            }
            layoutEmergency.setVisibility(View.GONE);
        }

    }

    private void updateNormalView(ReportType type) {
        // loadCoupon answers asynchronously, so the normalCoupon check below sees the previous
        // result, which is null on the first load. The coupon label therefore starts at the full
        // price, and updateNormalCoupon overwrites it when a usable coupon arrives. With a price
        // text of "30", the labels read "30元/次" and "30元". getTimeRange fills the work-time label
        // and getWorkTime fills the response-time label.
        readType = "READ_NORMAL";
        loadCoupon(type, readType);
        String price = type.getPriceText();
        mTvNomalPrice.setText(price + "元/次");
        mTvNomalWorkTime.setText(type.getTimeRange());
        mTvNomalResponseTime.setText(type.getWorkTime());
        if (normalCoupon == null) {
            mTvNomalCouponPrice.setText(price + "元");
        }
    }

    private void updateQuickView(ReportType type) {
        // Same flow as updateNormalView, writing the quick block's labels.
        readType = "READ_QUICK";
        loadCoupon(type, readType);
        String price = type.getPriceText();
        mTvQuickPrice.setText(price + "元/次");
        mTvQuickWorkTime.setText(type.getTimeRange());
        mTvQuickResposeTime.setText(type.getWorkTime());
        if (quickCoupon == null) {
            mTvQuickCouponPrice.setText(price + "元");
        }
    }

    private void updateUrgentView(ReportType type) {
        // Same flow as updateNormalView, writing the emergency block's labels.
        readType = "READ_URGENT";
        loadCoupon(type, readType);
        String price = type.getPriceText();
        mTvEmergPrice.setText(price + "元/次");
        mTvEmergWorkTime.setText(type.getTimeRange());
        mTvEmergResponseTime.setText(type.getWorkTime());
        if (quickCoupon == null) {
            mTvEmergCouponPrice.setText(price + "元");
        }
    }

    //查询 链接
    private void loadCoupon(ReportType type, String readType) {
        // The price text is captured before the call so the callback computes discounts from the
        // price that was queried. The callback switches on the readType parameter captured by this
        // subscriber. Each of the three requests from showServices therefore updates its own
        // block, even though the readType field ends up holding only the last value.
        final String price = type.getPriceText();
        String huid = UserApplication.getInstance().getCurrentUser().getBean().getHuid();
        EcgApiClient.getBestCoupon(huid, readType, price, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<CouponsBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Response<CouponsBean> response) {
                // hideLoading is called on each coupon response; showLoading was called in the
                // service request's onStart.
                hideLoading();
                switch (readType) {
                    case "READ_NORMAL":
                        normalCoupon = response.body();
                        updateNormalCoupon(price, normalCoupon);
                        break;
                    case "READ_QUICK":
                        quickCoupon = response.body();
                        updateQuickCoupon(price, quickCoupon);
                        break;
                    case "READ_URGENT":
                        urgentCoupon = response.body();
                        updateUrgentCoupon(price, urgentCoupon);
                        break;

                }
            }
        });
    }

    private void updateNormalCoupon(String price, CouponsBean couponsBean) {
        // When there is no body, or the coupon's huid is empty, nothing changes, and the
        // full-price label set by updateNormalView stays.
        if (couponsBean == null || TextUtils.isEmpty(couponsBean.getHuid())) {
            return;
        }
        // Double.valueOf throws NumberFormatException if the price text is not numeric.
        double cPrice = Double.valueOf(price);

        // A non-negative daily_reuse chooses the path by coupon type. A negative one always takes
        // the cash path, whatever the type.
        if (couponsBean.getDaily_reuse() >= 0) {//可重复挂
            String couponType = couponsBean.getCoupon_type();
            if (TextUtils.equals(couponType, "CASH")) {//代金券
                calcNormalCashCoupon(couponsBean, cPrice);
            } else if (TextUtils.equals(couponType, "RATE")) {//折扣
                // Example: a rate of 0.8 on a price of 30 shows the content as formatNumber(8)
                // followed by 折 and the coupon price as formatNumber(24) followed by 元.
                double rate = couponsBean.getRate();
                mTvNomalBestName.setText("卡券优惠");
                mTvNomalBestContent.setText(NumberFormatUtils.formatNumber(rate * 10) + "折");
                mTvNomalCouponPrice.setText(NumberFormatUtils.formatNumber(cPrice * rate) + "元");
            } else if (TextUtils.equals(couponType, "TIME")) {//次数券
                int times = couponsBean.getTimes();
                // With no times left, none of the labels are touched, and the reason below is
                // appended to whatever content text is already shown.
                if (times > 0) {//有剩余次数
                    mTvNomalBestName.setText("卡券优惠");
                    mTvNomalCouponPrice.setText("0元");
                    mTvNomalBestContent.setText("次数卡");
                }
            }
        } else {//换一种算法  卡券仅限一次
            //只需要和代金券比较就行
            calcNormalCashCoupon(couponsBean, cPrice);
        }

        // A non-empty reason is appended in parentheses to the content text just written, so a
        // content of X becomes X(reason).
        String s1 = mTvNomalBestContent.getText().toString().trim();
        mTvNomalBestContent.setText(s1 + (TextUtils.isEmpty(couponsBean.getReason()) ? "" : ("(" + couponsBean.getReason() + ")")));

    }

    /**
     * 代金券算法
     *
     * @param couponsBean
     * @param cPrice
     */
    private void calcNormalCashCoupon(CouponsBean couponsBean, double cPrice) {

        // The payable price is floored at zero, and the shown discount is capped at the price.
        // Price 30 with value 10 pays 20 and shows a discount of 10. Value 50 pays 0 and shows a
        // discount of 30. A zero price shows 无折扣 instead of a discount. getValue must parse as a
        // number, or Double.valueOf throws.
        double val = Double.valueOf(couponsBean.getValue());
        double price = cPrice - val < 0 ? 0 : cPrice - val;
        String priceText = NumberFormatUtils.formatNumber(price);
        mTvNomalCouponPrice.setText(priceText + "元");
        mTvNomalBestName.setText("卡券优惠");
        mTvNomalBestContent.setText(cPrice == 0 ? "无折扣" : ("-" + NumberFormatUtils.formatNumber(val >= cPrice ? cPrice : val) + "元"));
    }


    /**
     * Same rules as updateNormalCoupon, applied to the quick block's labels.
     */
    private void updateQuickCoupon(String price, CouponsBean couponsBean) {
        if (couponsBean == null || TextUtils.isEmpty(couponsBean.getHuid())) {
            return;
        }
        double cPrice = Double.valueOf(price);

        if (couponsBean.getDaily_reuse() >= 0) {//可重复挂
            String couponType = couponsBean.getCoupon_type();
            if (TextUtils.equals(couponType, "CASH")) {//代金券
                calcQuickCashCoupon(couponsBean, cPrice);
            } else if (TextUtils.equals(couponType, "RATE")) {//折扣
                double rate = couponsBean.getRate();
                mTvQuickBestName.setText("卡券优惠");
                mTvQuickBestContent.setText(NumberFormatUtils.formatNumber(rate * 10) + "折");
                mTvQuickCouponPrice.setText(NumberFormatUtils.formatNumber(cPrice * rate) + "元");
            } else if (TextUtils.equals(couponType, "TIME")) {//次数券
                int times = couponsBean.getTimes();
                if (times > 0) {//有剩余次数
                    mTvQuickBestName.setText("卡券优惠");
                    mTvQuickCouponPrice.setText("0元");
                    mTvQuickBestContent.setText("次数卡");
                }
            }
        } else {//换一种算法  卡券仅限一次
            //只需要和代金券比较就行
            calcQuickCashCoupon(couponsBean, cPrice);
        }

        String s1 = mTvQuickBestContent.getText().toString().trim();
        mTvQuickBestContent.setText(s1 + (TextUtils.isEmpty(couponsBean.getReason()) ? "" : ("(" + couponsBean.getReason() + ")")));
    }

    /**
     * 代金券算法
     *
     * @param couponsBean
     * @param cPrice
     */
    private void calcQuickCashCoupon(CouponsBean couponsBean, double cPrice) {

        // Same arithmetic as calcNormalCashCoupon, writing the quick labels.
        double val = Double.valueOf(couponsBean.getValue());
        double price = cPrice - val < 0 ? 0 : cPrice - val;
        String priceText = NumberFormatUtils.formatNumber(price);
        mTvQuickCouponPrice.setText(priceText + "元");
        mTvQuickBestName.setText("卡券优惠");
        mTvQuickBestContent.setText(cPrice == 0 ? "无折扣" : ("-" + NumberFormatUtils.formatNumber(val >= cPrice ? cPrice : val) + "元"));

    }

    /**
     * Same rules as updateNormalCoupon, applied to the emergency block's labels.
     */
    private void updateUrgentCoupon(String price, CouponsBean couponsBean) {
        if (couponsBean == null || TextUtils.isEmpty(couponsBean.getHuid())) {
            return;
        }
        double cPrice = Double.valueOf(price);

        if (couponsBean.getDaily_reuse() >= 0) {//可重复挂
            String couponType = couponsBean.getCoupon_type();
            if (TextUtils.equals(couponType, "CASH")) {//代金券
                calcUrgentCashCoupon(couponsBean, cPrice);
            } else if (TextUtils.equals(couponType, "RATE")) {//折扣
                double rate = couponsBean.getRate();
                mTvEmergBestName.setText("卡券优惠");
                mTvEmergBestContent.setText(NumberFormatUtils.formatNumber(rate * 10) + "折");
                mTvEmergCouponPrice.setText(NumberFormatUtils.formatNumber(cPrice * rate) + "元");
            } else if (TextUtils.equals(couponType, "TIME")) {//次数券
                int times = couponsBean.getTimes();
                if (times > 0) {//有剩余次数
                    mTvEmergBestName.setText("卡券优惠");
                    mTvEmergCouponPrice.setText("0元");
                    mTvEmergBestContent.setText("次数卡");
                }
            }
        } else {//换一种算法  卡券仅限一次
            //只需要和代金券比较就行
            calcUrgentCashCoupon(couponsBean, cPrice);
        }

        String s1 = mTvEmergBestContent.getText().toString().trim();
        mTvEmergBestContent.setText(s1 + (TextUtils.isEmpty(couponsBean.getReason()) ? "" : ("(" + couponsBean.getReason() + ")")));
    }

    /**
     * 代金券算法
     *
     * @param couponsBean
     * @param cPrice
     */
    private void calcUrgentCashCoupon(CouponsBean couponsBean, double cPrice) {

        // Same arithmetic as calcNormalCashCoupon, writing the emergency labels.
        double val = Double.valueOf(couponsBean.getValue());

        double price = cPrice - val < 0 ? 0 : cPrice - val;
        String priceText = NumberFormatUtils.formatNumber(price);
        mTvEmergCouponPrice.setText(priceText + "元");
        mTvEmergBestName.setText("卡券优惠");
        mTvEmergBestContent.setText(cPrice == 0 ? "无折扣" : ("-" + NumberFormatUtils.formatNumber(val >= cPrice ? cPrice : val) + "元"));
    }

    @Override
    public void onClick(View v) {
        // Quick and emergency clicks read their slots directly. Those blocks are hidden, and so
        // cannot receive clicks, until showServices makes them visible for a filled slot. A
        // disabled service shows the not-available message instead of paying.
        switch (v.getId()) {
            case R.id.layout_quick:
                ReportType quickReport = serviceTypes[1];
                if (quickReport.isEnabled()) {
                    startPay(quickReport, huid);
                } else {
                    showMessage("本服务在该时段暂不可用");
                }
                break;
            case R.id.layout_emerg:
                ReportType emergReport = serviceTypes[2];
                if (emergReport.isEnabled()) {
                    startPay(emergReport, huid);
                } else {
                    showMessage("本服务在该时段暂不可用");
                }
                break;
            case R.id.layout_nomal:
                // Inside the hours checked by isWithinWorkHours, the normal service is paid
                // directly. Outside them, the user first sees a dialog whose message depends on
                // whether an enabled urgent service exists.
                if (isWithinWorkHours()) {//标准工作日
                    payNormalService();
                } else {
                    //这种情况都不能占用一次,快速和加急二选一
                    //Show the warn dialog

                    if (serviceTypes == null || serviceTypes.length == 0) {
                        showMessage("请检查网络连接是否正常！");
                        return;
                    }

                    // A missing or disabled urgent service leads to the one-button dialog; an
                    // enabled one leads to the dialog with a cancel option. Confirming either
                    // dialog goes to payNormalService.
                    ReportType urgentReport = serviceTypes[2];
                    if (urgentReport == null || !urgentReport.isEnabled()) {
                        finishAllActivities();
                    } else {//此时快速报告灰色，无法选择
                        releaseOnce();
                    }

                }
                break;
        }
    }

    /**
     * 占用一次
     */
    private void releaseOnce() {
        // Confirming pays the normal service; cancelling only dismisses the dialog.
        AlertDialog alert = new AlertDialog.Builder(activity3)
                .setTitle("温馨提示")
                .setMessage(R.string.read_ecg_normal_emerg)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                payNormalService();
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        })
                .create();
        alert.show();
    }

    private void finishAllActivities() {
        // Only a confirm button is offered. Back still dismisses the dialog because the builder
        // leaves it cancelable, and then nothing is paid.
        AlertDialog alert = new AlertDialog.Builder(activity3)
                .setTitle("温馨提示")
                .setMessage(R.string.read_ecg_normal)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                payNormalService();
                            }
                        })
                .create();

        alert.show();
    }

    private void payNormalService() {
        // Guards against a tap before the service response has filled serviceTypes.
        if (serviceTypes == null || serviceTypes.length == 0) {
            showMessage("请检查网络连接是否正常！");
            return;
        }

        ReportType normalReport = serviceTypes[0];
        // Payment starts only when the normal service is enabled; otherwise the not-available
        // message is shown.
        if (normalReport.isEnabled()) {
            startPay(normalReport, huid);
        } else {
            showMessage("本服务在该时段暂不可用");
        }
    }


    /**
     * Any posted MutedFlag closes this screen. No thread mode is given, so the event is delivered
     * on the posting thread.
     */
    @Subscribe
    public void onEvent(MutedFlag event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 当前时间是否在工作时间内
     *
     * @return 是否在工作时间内
     */
    private boolean isWithinWorkHours() {
        // Delegates to DateUtils.isInHours with 8 and 17; the result alone decides the branch
        // taken for the normal block in onClick.
        return DateUtils.isInHours(8, 17);
    }


}
