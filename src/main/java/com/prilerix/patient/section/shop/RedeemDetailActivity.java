/*
 * Detail screen for one redeem-code order, opened with either the whole ShopOrderBean or only its
 * id. With a bean it renders at once. With an id, CouponOrderPresenter loads the order, and
 * showOrder stores and renders it. The copy icon puts the shown code on the clipboard, and the
 * button sends the order's code for redeeming. On success the dialog opens and two EventBus events
 * follow, one of which makes RedeemListActivity reload.
 */
package com.prilerix.patient.section.shop;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.post.OnCloseActivityEvent;
import com.prilerix.framework_common.bean.post.OnRefreshCard;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.DialogHelper;
import com.prilerix.patient.section.shop.presenter.CouponOrderPresenter;
import com.prilerix.patient.section.shop.presenter.CouponOrderView;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换码
 */
public class RedeemDetailActivity extends EhcapBaseActivity implements CouponOrderView {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.iv_card)
    ImageView mIvCard;
    @InjectView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @InjectView(R.id.tv_time_limit)
    TextView mTvTimeLimit;
    @InjectView(R.id.tv_redeem_code)
    TextView mTvRedeemCode;
    @InjectView(R.id.iv_redeem_copy)
    ImageView mIvRedeemCopy;
    @InjectView(R.id.btn_redeem)
    Button mBtnRedeem;

    /**
     * Null until set from the "bean" extra or by showOrder. The redeem button does nothing while
     * it is null.
     */
    private ShopOrderBean order;
    private String orderId;
    private CouponOrderPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_detail);
        ButterKnife.inject(this);
        // refresh() must run first because it reads both extras, and loadMore() renders only when
        // the bean extra was present. onAddSuccess() wires the listeners. onDeleteSuccess()
        // creates the presenter and starts the id lookup.
        refresh();
        loadMore();
        onAddSuccess();
        onDeleteSuccess();
    }

    public static void startByOrderId(Context context, String orderHuid) {
        Intent intent = new Intent(context, RedeemDetailActivity.class);
        intent.putExtra("orderHuid", orderHuid);
        context.startActivity(intent);
    }

    public static void startWithOrder(Context context, ShopOrderBean order) {
        Intent intent = new Intent(context, RedeemDetailActivity.class);
        intent.putExtra("bean", order);
        context.startActivity(intent);
    }

    private void refresh() {
        // startByOrderId puts only "orderHuid" and startWithOrder puts only "bean", so the other
        // field stays null.
        order = (ShopOrderBean) getIntent().getSerializableExtra("bean");
        orderId = getIntent().getStringExtra("orderHuid");
    }

    private void loadMore() {
        if (order != null) {
            parseCachedUser();
        }
    }

    /**
     * Dereferences order without a check; loadMore calls it only after confirming the bean exists.
     * A null product or sku, or an empty expiry date, leaves that view as it was.
     */
    private void parseCachedUser() {
        if (order.getProduct()!=null){
            // The product's image path is appended to whatever ApiConstants.host returns for the
            // given base.
            String imageUrl=ApiConstants.host("http://files.example/") + order.getProduct().getImage();
            Glide.with(activity).load(imageUrl).into(mIvCard);
        }
        if (order.getSku()!=null){
            mTvIntroduce.setText(order.getSku().getBrief());
        }

        if (!TextUtils.isEmpty(order.getExpire_date())) {
            mTvTimeLimit.setText(order.getExpire_date() + " 之前");
        }

        mTvRedeemCode.setText(order.getCode());
    }

    private void onAddSuccess() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        mIvRedeemCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text shown rather than order.getCode(), so it works the same after
                // either start path. An empty text copies nothing and shows no message.
                String code = mTvRedeemCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    DensityUtil2.copyToClipboard(activity, code);
                    showMessage("复制成功");
                }
            }
        });

        mBtnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the screen was opened by id, taps are ignored until showOrder has stored
                // the loaded order. Taps that isFastClick treats as repeats are ignored too.
                if (order != null && !ClickUtils.isFastClick()) {
                    presenter.loadCoupon(order.getCode());
                }
            }
        });
    }

    private void onDeleteSuccess() {
        presenter = new CouponOrderPresenter(activity, patientApi);
        presenter.setView(this);
        // Only the id start path triggers a load; with the bean extra, the screen uses what it was
        // given.
        if (!TextUtils.isEmpty(orderId)) {
            presenter.loadOrder(orderId);
        }
    }

    @Override
    public void showOrder(ShopOrderBean order) {
        this.order = order;
        parseCachedUser();
    }

    @Override
    public void showCoupon(CouponsBean coupon) {
        // After the dialog, OnCloseActivityEvent and then OnRefreshCard are posted on EventBus, in that
        // order.
        DialogHelper.showRedeemSuccessDialog(activity, coupon);
        EventBus.getDefault().post(new OnCloseActivityEvent());
        EventBus.getDefault().post(new OnRefreshCard());
    }
}
