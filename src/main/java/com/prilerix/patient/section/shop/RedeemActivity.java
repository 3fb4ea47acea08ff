/*
 * Screen where the user types a redeem code. Any edit that leaves a code of at least 16 characters
 * looks up its order and shows the product name. The button redeems the code through
 * CouponOrderDetailPresenter, which answers through the CouponOrderDetailView methods here. A
 * successful redeem posts OnRefreshCard, which RedeemListActivity answers by reloading its first
 * page while it is registered, and then opens the success dialog.
 */
package com.prilerix.patient.section.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.post.OnRefreshCard;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.DialogHelper;
import com.prilerix.patient.section.shop.presenter.CouponOrderDetailPresenter;
import com.prilerix.patient.section.shop.presenter.CouponOrderDetailView;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入兑换码
 */
public class RedeemActivity extends EhcapBaseActivity implements TextWatcher, View.OnClickListener, CouponOrderDetailView {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.et_redeem)
    EditText mEtRedeem;
    @InjectView(R.id.btn_redeem)
    Button mBtnRedeem;
    @InjectView(R.id.tv_card_info)
    TextView mTvCardInfo;

    private CouponOrderDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        ButterKnife.inject(this);
        // refresh() does nothing. loadMore() attaches the back, click and text listeners, and
        // parseCachedUser() creates the presenter those listeners call. All three need the views
        // injected on the line above.
        refresh();
        loadMore();
        parseCachedUser();
    }

    public static void start(Context activity) {
        Intent intent = new Intent(activity, RedeemActivity.class);
        activity.startActivity(intent);
    }

    private void refresh() {

    }

    private void loadMore() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        mBtnRedeem.setOnClickListener(this);
        mEtRedeem.addTextChangedListener(this);
    }

    private void parseCachedUser() {
        presenter = new CouponOrderDetailPresenter(activity, patientApi);
        // setView makes this activity the receiver of showOrder, showCoupon and showError.
        presenter.setView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_redeem:
                // isFastClick filters repeated taps. The trimmed text is sent as is, even when it
                // is empty.
                if (!ClickUtils.isFastClick()) {
                    String code = mEtRedeem.getText().toString().trim();
                    presenter.loadCoupon(code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String code = s.toString().trim();
        // Runs on every edit, so each change that leaves 16 or more trimmed characters sends a
        // lookup. Typing an 18-character code one key at a time calls loadOrder at 16, 17 and 18;
        // a 15-character text sends none.
        if (!TextUtils.isEmpty(code) && code.length() >= 16) {
            presenter.loadOrder(code);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showOrder(ShopOrderBean order) {
        // With no product, the text keeps whatever it showed before.
        if (order.getProduct() != null) {
            mTvCardInfo.setText(order.getProduct().getName());
        }
    }

    @Override
    public void showCoupon(CouponsBean coupon) {
        // An OnRefreshCard is posted on EventBus before the success dialog opens.
        EventBus.getDefault().post(new OnRefreshCard());
        DialogHelper.showRedeemSuccessDialog(activity, coupon);
    }

    @Override
    public void showError(String msg) {
        // An empty or null message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
    }
}
