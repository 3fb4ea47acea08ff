/*
 * Shows one shop order, identified by an id passed in the launching intent: its number, SKU name
 * and price, product image and a list of status entries. onCreate reads the id, attaches an empty
 * status adapter, wires the click handlers and then fetches the order through ShopDataRepository.
 * The success callback stores the order and fills the views. Tapping the order info block leads to
 * a different screen depending on the order's deal status, and does nothing until the order has
 * loaded.
 */
package com.prilerix.patient.section.shop;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.coupons.CardDetailActivity;
import com.prilerix.patient.section.doctor.ListViewForScrollView;
import com.prilerix.patient.section.shop.adapter.ShopOrderDetailAdapter;
import com.prilerix.patient.section.shop.presenter.ShopDataRepository;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShopOrderDetailActivity extends EhcapBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tv_number)
    TextView mTvNumber;
    @InjectView(R.id.ll_order_no)
    LinearLayout mLlOrderNo;
    @InjectView(R.id.tv_type)
    TextView mTvType;
    @InjectView(R.id.ll_order_type)
    LinearLayout mLlOrderType;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.riv_icon)
    RoundedImageView mRivIcon;
    @InjectView(R.id.lv_list)
    ListViewForScrollView mLvList;
    @InjectView(R.id.rl_order_info)
    RelativeLayout mRlOrderInfo;

    /**
     * Read from the intent in refresh before onAddSuccess uses it as the fetch key.
     */
    private String orderHuid;
    private ShopOrderDetailAdapter statusAdapter;
    /**
     * Null until the fetch succeeds; the info click handler checks for this before reading it.
     */
    private ShopOrderBean order;

    public static void start(Context context, String orderHuid) {
        Intent intent = new Intent(context, ShopOrderDetailActivity.class);
        // The extra key "orderHuid" must match the one read in refresh.
        intent.putExtra("orderHuid", orderHuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detail);
        ButterKnife.inject(this);
        refresh();
        loadMore();
        parseCachedUser();
        onAddSuccess();
    }

    private void refresh() {
        orderHuid = getIntent().getStringExtra("orderHuid");
    }

    private void loadMore() {
        statusAdapter = new ShopOrderDetailAdapter();
        mLvList.setAdapter(statusAdapter);
    }

    private void parseCachedUser() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        mRlOrderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PAID order opens the redeem detail by its order id, and a FINISHED one opens
                // the coupon's card detail. Any other status, a missing order or an empty status
                // is ignored.
                if (order != null && !TextUtils.isEmpty(order.getDeal_status())) {
                    switch (order.getDeal_status()) {
                        case "PAID":
                            if (order.getOrder() != null)
                                RedeemDetailActivity.startByOrderId(activity, order.getOrder().getHuid());
                            break;
                        case "FINISHED":
                            // only the owner of the coupon may open it
                            if (order.getCoupon() != null && !TextUtils.isEmpty(order.getCoupon().getUser_huid()) && TextUtils.equals(user.getBean().getHuid(), order.getCoupon().getUser_huid())) {
                                // TextUtils.equals treats two nulls as equal, but the empty-id
                                // check before it rules out a match on an absent owner id.
                                CardDetailActivity.start(activity, order.getCoupon());
                            }
                            break;
                    }
                }

            }
        });
    }

    private void onAddSuccess() {
        // Fetches by the single order id and renders the first result; an empty success list makes
        // get(0) throw.
        new ShopDataRepository(activity, patientApi).fetchOrdersByKeys(orderHuid, "full", new EmptyCallback<List<ShopOrderBean>>() {
            @Override
            public void onSuccess(List<ShopOrderBean> shopOrderBeen) {
                order = shopOrderBeen.get(0);
                onDeleteSuccess();
            }

            @Override
            public void onFailure(String message) {
                // Keeps the base callback's failure handling, then shows the message only when it
                // has text.
                super.onFailure(message);
                if (!TextUtils.isEmpty(message)) showMessage(message);
            }
        });
    }

    private void onDeleteSuccess() {
        // Concatenating with "" turns the transaction number into a string whatever its type.
        if (order.getOrder() != null) mTvNumber.setText("" + order.getOrder().getTxn());

        // Each part is guarded on its own, so a missing order, SKU, status list or product leaves
        // only those views untouched.
        if (order.getSku() != null) {
            mTvType.setText(order.getSku().getName());
            mTvPrice.setText("￥" + order.getSku().getPrice());
        }
        if (order.getStatuses() != null)
            statusAdapter.setStatuses(order.getStatuses());
        if (order.getProduct() != null)
            Glide.with(activity).load(ApiConstants.host("http://media.example/") + order.getProduct().getImage()).into(mRivIcon);
    }

}
