/*
 * Shows the rent note for an "ECG" device and sends the user to payment along with any coupon
 * found. onAddSuccess asks the mvp RentPresenter for the amount. showRentAmount stores it, fills
 * the text and makes the button clickable; a click then loads a coupon for that amount and opens
 * PayRentEquipActivity. A ToggleState event with enabled set closes the screen, and the bus
 * registration made in parseCachedUser is removed in onDestroy.
 */
package com.prilerix.patient.section.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.admin.RentAmountBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.coupons.request.CouponRepository;
import com.prilerix.patient.section.equipment.mvp.RentPresenter;
import com.prilerix.patient.section.equipment.mvp.RentView;
import com.prilerix.patient.section.pay_override.PayRentEquipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EquipRentIndexActivity extends EhBaseActivity implements RentView {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.btn_rent)
    Button mBtnRent;
    @InjectView(R.id.tv_content)
    TextView mTvContent;

    private RentPresenter presenter;
    /**
     * Set only by showRentAmount; payRent reads its amount, so the amount must have arrived before
     * a click is handled.
     */
    private RentAmountBean rentAmount;

    @Override
    public int refresh() {
        return R.layout.activity_equip_rent_index;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EquipRentIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        EventBus.getDefault().register(this);

        // showRentAmount later makes the button clickable, and showError turns that off again.
        mBtnRent.setClickable(false);
    }

    @Override
    public void initData() {
        super.initData();

        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        mBtnRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payRent();
            }
        });
    }

    /**
     * Asks CouponRepository for a coupon for the RENT action and the loaded amount. On success it
     * writes the amount into the price text of the static ReportType.RENT object, which every user
     * of that object shares, then opens payment.
     */
    private void payRent() {
        ((CouponRepository) new CouponRepository(activity)
                .enable())
                .loadCoupon(ReportType.RENT.getAction(), rentAmount.getAmount(), null, new EmptyCallback<CouponsBean>() {
                    @Override
                    public void onSuccess(CouponsBean coupon) {
                        ReportType.RENT.setPriceText(rentAmount.getAmount());
                        // A coupon with an empty huid counts as none, so null is passed instead of
                        // a CouponWrapper.
                        PayRentEquipActivity.start(activity, ReportType.RENT,
                                TextUtils.isEmpty(coupon.getHuid()) ? null : new CouponWrapper(coupon));
                    }
                });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();

        // Each call creates a new presenter with this activity as its view, so the results come
        // back through showRentAmount or showError.
        presenter = new RentPresenter(activity);
        presenter.setPresenter(this);
        presenter.loadRentAmount("ECG");
    }

    @Override
    public void showRentAmount(RentAmountBean rentAmount) {
        mBtnRent.setClickable(true);
        this.rentAmount = rentAmount;
        // An empty note shows a fixed error text instead, but the button is still made clickable
        // and the amount is still kept.
        if (!TextUtils.isEmpty(rentAmount.getNote())) {
            mTvContent.setText(rentAmount.getNote());
        } else {
            mTvContent.setText("数据出错，请联系客服！");
        }
    }

    @Override
    public void showError(String msg) {
        // Posts the change to the UI thread, so this callback can be called from a background
        // thread.
        runOnUiThread(() -> mBtnRent.setClickable(false));
    }

    @Subscribe
    public void onEvent(ToggleState event) {
        // Only an enabled toggle closes the screen, and finish is posted to the UI thread.
        if (event.enabled) {
            runOnUiThread(() -> finish());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
