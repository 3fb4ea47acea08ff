/*
 * Shows a QR code built from a string passed in the starting intent, sized to four ninths of the
 * screen width, and leaves the screen when a matching push arrives. start puts the string under
 * "qrCode" and loadMore reads it back. parseCachedUser closes the screen when that string or the
 * cached user's huid is empty, and onAddSuccess draws the code. While the activity is registered
 * on the EventBus, a push with code 106 or 107 asks RentPresenter for the rent status and moves on
 * to the add-equipment or equipment screen. Registration happens in parseCachedUser and is undone
 * in onDestroy.
 */
package com.prilerix.patient.section.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.bean.equipment.EquipmentModle;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.util.ScreenSize;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.zxing.CodeUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.rent.RentPresenter;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EquipPaySuccessActivity extends EhBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.riv_icon)
    RoundedImageView mRivIcon;
    @InjectView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @InjectView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Holds the string encoded into the QR image; it stays null until loadMore reads the intent
     * extra.
     */
    private String qrCode;

    @Override
    public int refresh() {
        return R.layout.activity_equip_pay_success;
    }

    /**
     * The extra key "qrCode" must match the key read back in loadMore.
     */
    public static void start(Context from, String qrCode) {
        Intent intent = new Intent(from, EquipPaySuccessActivity.class);
        intent.putExtra("qrCode", qrCode);
        from.startActivity(intent);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        qrCode = getIntent().getStringExtra("qrCode");
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // Registration happens even when the check below closes the screen, so onDestroy's
        // unregister is what balances it.
        EventBus.getDefault().register(this);

        // Relies on loadMore having set qrCode first. An empty code, a missing user or bean, or an
        // empty huid shows an error message and finishes the activity.
        if (TextUtils.isEmpty(qrCode) || user == null || user.getBean() == null || TextUtils.isEmpty(user.getBean().getHuid())) {
            showMessage("数据异常，请重试！");
            finish();
        }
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
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        // The sizing and the bitmap creation both run on the main thread, because the chain is
        // subscribed there and nothing moves it to another thread before flatMap.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Example: a 1080-pixel-wide screen gives 1080 * 4 / 9 = 480, so the image view
                // becomes 480 by 480. Integer division rounds any remainder down.
                int qrCodeWidth = ScreenSize.getInstance(activity).getScreenWidth() * 4 /9;
                // A zero width emits nothing and only completes, so no bitmap is created.
                if (qrCodeWidth != 0) {
                    ViewGroup.LayoutParams params = mIvQrcode.getLayoutParams();
                    // The cast needs the image view's parent to be a LinearLayout; any other
                    // parent type throws ClassCastException here.
                    LinearLayout.LayoutParams paramsLinear = (LinearLayout.LayoutParams) params;
                    paramsLinear.height = qrCodeWidth;
                    paramsLinear.width = qrCodeWidth;
                    subscriber.onNext(qrCodeWidth);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer qrCodeWidth) {
                        // Ignores the width and drops the emission when qrCode is empty, so no
                        // image is built for an empty code.
                        return !TextUtils.isEmpty(qrCode);
                    }
                })
                .flatMap(qrCodeWidth -> Observable.just(CodeUtils.createImage(qrCode,
                        qrCodeWidth,
                        qrCodeWidth)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Bitmap>(activity, false, true) {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Fills the square view prepared above with the generated code.
                        mIvQrcode.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * 收到推送啦，跳转界面
     */
    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        // Only notifications with code 106 or 107 trigger a redirect. Other codes, and events
        // without a notification bean, are ignored.
        if (event.getNotificationBean() != null) {
            if (event.getNotificationBean().getCode() == 106 ||
                    event.getNotificationBean().getCode() == 107) {
                redirectByEquipment();
            }
        }
    }

    private void redirectByEquipment() {
        // Asks a new RentPresenter for the rent status and ignores the onRentStatus result. Not
        // rented opens AddEquipmentActivity; a loaded device opens EquipmentNewActivity with its
        // serial number and update time. Both branches close this screen.
        new RentPresenter(activity)
                .enable()
                .checkRentStatus(new RentPresenter.RentStatusCallback() {
                    @Override
                    public void onRentStatus(RentStatusBean rentStatus) { }

                    @Override
                    public void onNotRented() {
                        Intent intent = new Intent(activity, AddEquipmentActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onEquipmentLoaded(EquipmentModle equipment) {
                        Intent intent = new Intent(activity, EquipmentNewActivity.class);
                        intent.putExtra("SERIALNO", equipment.getSerialno());
                        intent.putExtra("date", equipment.getUpdate_time());
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in parseCachedUser, so the bus stops delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
