/*
 * Shows one shop card: it reads the card from the launching intent, asks a presenter for its
 * details, lists the card's purchasable options in a grid and starts payment for the chosen
 * option. onCreate runs a fixed sequence: read the intent, set the title and adapter, wire the
 * listeners, then create the presenter and request the details. Later steps depend on state set by
 * earlier ones. The presenter answers through showCardDetail and showCoupon, which fill the views
 * and launch the payment screen. An event bus subscription closes the activity when a close event
 * is posted.
 */
package com.prilerix.patient.section.shop;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.patient.shop.ShopCardBean;
import com.prilerix.framework_common.bean.patient.shop.ShopCardDetailBean;
import com.prilerix.framework_common.bean.patient.shop.ShopCardOpionBean;
import com.prilerix.framework_common.bean.patient.shop.ShopProdSkusBean;
import com.prilerix.framework_common.bean.post.OnCloseActivityEvent;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.view.GridViewForScrollView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.pay_override.PayProductActivity;
import com.prilerix.patient.section.shop.adapter.ShopCardOptionAdapter;
import com.prilerix.patient.section.shop.presenter.ShopCardDetailPresenter;
import com.prilerix.patient.section.shop.presenter.ShopCardDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopCardDetailActivity extends EhcapBaseActivity implements ShopCardDetailView {

    @InjectView(R.id.iv_card)
    ImageView mIvCard;
    @InjectView(R.id.tv_card_des)
    TextView mTvCardDes;
    @InjectView(R.id.gv_list)
    GridViewForScrollView mGvList;
    @InjectView(R.id.tv_card_info)
    TextView mTvCardInfo;
    @InjectView(R.id.btn_buy)
    Button mBtnBuy;
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tv_discount)
    TextView mTvDiscount;

    private ShopCardDetailPresenter presenter;
    public ShopCardOptionAdapter optionAdapter;
    public ShopCardBean card;
    /**
     * The option the buy button pays for. It is set to the first option when the details arrive
     * and replaced on each grid tap.
     */
    public ShopProdSkusBean selectedSku;
    /**
     * Kept from showCardDetail so that showCoupon can read the card name.
     */
    private ShopCardDetailBean detail;
    public List<ShopCardOpionBean> options;


    public static void start(Context context, ShopCardBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, ShopCardDetailActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_card_detail);
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so close events reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
        // Order matters here. card must be read before refresh uses its name, and optionAdapter
        // must exist before showCardDetail fills it.
        onDeleteSuccess();
        refresh();
        loadMore();
        onAddSuccess();
    }

    private void onDeleteSuccess() {
        card = (ShopCardBean) getIntent().getSerializableExtra("data");
    }

    public void refresh() {
        // Throws if the launching intent carried no card, because card is then null.
        mCtvTitle.setTitleText(card.getName());
        optionAdapter = new ShopCardOptionAdapter(activity);
        mGvList.setAdapter(optionAdapter);
    }

    public void loadMore() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        mGvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Updates the adapter's selection, then records the tapped option as selectedSku.
                optionAdapter.setSelectedPosition(position);
                selectSku(position);
            }

        });

        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore rapid repeated taps
                if (!ClickUtils.isFastClick())
                    parseCachedUser();
            }
        });
    }

    public void selectSku(int position) {
        selectedSku = (ShopProdSkusBean) optionAdapter.getItem(position);
    }

    public void parseCachedUser() {
        // Does nothing until a user is present and an option is selected, which in this class
        // happens only after details have loaded. The coupon request carries the user id, the
        // fixed type "SELL_CARD" and the option price.
        if (user != null && user.getBean() != null && selectedSku != null)
            presenter.loadCardCoupon(user.getBean().getHuid(), "SELL_CARD", selectedSku.getPrice(), null);
    }

    public void onAddSuccess() {
        options = new ArrayList<>();
        presenter = new ShopCardDetailPresenter(activity, patientApi);
        presenter.setView(this);
        presenter.loadCardDetail(card.getHuid());
    }

    @Override
    public void showCardDetail(ShopCardDetailBean cardDetail) {
        this.detail = cardDetail;
        Glide.with(activity).load(ApiConstants.host("http://media.example/") + cardDetail.getImage()).into(mIvCard);
        mTvCardDes.setText(cardDetail.getTitle());
        mTvCardInfo.setText(cardDetail.getContent());
        optionAdapter.setItems(cardDetail.getSkus());
        optionAdapter.setSelectedPosition(0);
        // Defaults the purchase to the first option, so the detail must contain at least one SKU
        // or get(0) throws.
        selectedSku = (ShopProdSkusBean) optionAdapter.getItems().get(0);

    }

    @Override
    public void showCoupon(CouponsBean bean) {
        CouponWrapper wrapper = bean != null ? new CouponWrapper(bean) : null;
        // Writes the chosen option and the card name into the static PRODUCT value, which every
        // reader of ReportType.PRODUCT shares. It is then handed to the payment screen with the
        // coupon wrapper, which is null when no coupon came back.
        ReportType.PRODUCT.setTitle(selectedSku.getHuid());
        ReportType.PRODUCT.setPriceText(selectedSku.getPrice());
        ReportType.PRODUCT.setSubtitle(detail.getName());
        PayProductActivity.startPay(activity, ReportType.PRODUCT, wrapper);
    }

    @Subscribe
    public void onEvent(OnCloseActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
