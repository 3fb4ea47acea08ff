/*
 * Payment page that inflates the pay layout, binds its views, and shows the order's subtitle.
 * onCreateView inflates and injects the views and registers the fragment as the click listener for
 * the coupon row and the buy-now button. onViewCreated then reads the ReportType order from the
 * host activity's intent and copies its price and unit into fields. The order must be read before
 * bindOrderData runs, because binding dereferences it. ButterKnife.reset in onDestroyView clears
 * the view fields.
 */
package com.prilerix.patient.section.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;

/**
 * 支付页面
 */
public class PayPageFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onViewCreated from the activity intent, so it is null before then.
     */
    private ReportType order;
    private Double price;
    private String couponType;
    private Double realPrice;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is attached here; the fragment manager adds the returned view to the container
        // itself.
        View view = View.inflate(container==null?null:container.getContext(),R.layout.activity_pay,null);
        ButterKnife.inject(this, view);

        // Both listeners route to onClick below.
        mLlPayCounpon.setOnClickListener(this);
        mTvPayBuynow.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readOrderFromIntent();
        bindOrderData();

    }

    private void readOrderFromIntent(){
        // The extra must hold a serialized ReportType under order_type; if it is missing, order
        // stays null and bindOrderData throws NullPointerException.
        order = (ReportType) getActivity().getIntent().getSerializableExtra("order_type");
    }

    private void bindOrderData(){

        // The amount from getPriceAmount is written back through setPrice, so the order carries it
        // as its price, and realPrice starts equal to it.
        price = order.getPriceAmount();
        order.setPrice(price);
        mTvPayType.setText(order.getSubtitle());

        //单位
        couponType = order.getUnit();
        realPrice = price;

    }

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.tv_pay_type)
    TextView mTvPayType;
    @InjectView(R.id.tv_pay_price)
    TextView mTvPayPrice;
    @InjectView(R.id.tv_pay_number)
    TextView mTvPayNumber;
    @InjectView(R.id.tv_pay_coupons_type)
    TextView mTvPayCouponsType;
    @InjectView(R.id.ll_pay_counpon)
    LinearLayout mLlPayCounpon;
    @InjectView(R.id.tv_pay_total_price)
    TextView mTvPayTotalPrice;
    @InjectView(R.id.rb_pay_alipay)
    CheckBox mRbPayAlipay;
    @InjectView(R.id.rb_pay_wechatpay)
    CheckBox mRbPayWechatpay;
    @InjectView(R.id.tv_pay_service_price)
    TextView mTvPayServicePrice;
    @InjectView(R.id.tv_pay_coupons)
    TextView mTvPayCoupons;
    @InjectView(R.id.tv_pay_real_price)
    TextView mTvPayRealPrice;
    @InjectView(R.id.tv_pay_buynow)
    TextView mTvPayBuynow;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields so they do not outlive the destroyed view hierarchy.
        ButterKnife.reset(this);
    }
}
