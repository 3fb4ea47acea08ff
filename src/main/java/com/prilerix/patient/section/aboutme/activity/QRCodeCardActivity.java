/*
 * Shows the signed-in user's QR code card: avatar, name and a QR image built from the user's huid.
 * parseCachedUser checks the cached user and fills in the avatar and name, closing the screen when
 * the huid is missing. onAddSuccess then loads the avatar bitmap through Glide, encodes the huid
 * into a 700 by 700 bitmap whether or not that load succeeds, and shows the result in mIvQrcode.
 * Both steps read the shared user field, so the QR step expects a user with a bean.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.prilerix.framework_common.util.AvatarLoader;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.zxing.QrCodeEncoder;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

/**
 * 二维码名片
 */
public class QRCodeCardActivity extends EhBaseActivity {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.riv_icon)
    RoundedImageView mRivIcon;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_content)
    TextView mTvContent;
    @InjectView(R.id.iv_qrcode)
    ImageView mIvQrcode;


    @Override
    public int refresh() {
        return R.layout.activity_qrcode_card;
    }

    /**
     * No extras are needed, since everything shown comes from the cached user.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, QRCodeCardActivity.class));
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // A missing user or bean, or an empty huid, ends the screen, because both the avatar call
        // and the QR content depend on the huid.
        if (user == null || user.getBean() == null || TextUtils.isEmpty(user.getBean().getHuid())) {
            showMessage("数据异常，请重试！");
            finish();
            return;
        }

        // Appending an empty string turns the image value into a String, so a null image is passed
        // as the text "null".
        AvatarLoader.load(activity, mRivIcon, user.getBean().getSex(), user.getBean().getImage() + "", user.getBean().getHuid());
        mTvUserName.setText(user.getBean().getName());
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

        //生成二维码：先加载头像，加载完成后根据 huid 生成二维码
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                GlideUrl avatarUrl = AvatarLoader.createAvatarUrl(user.getBean().getHuid(), user.getBean().getSex(), user.getBean().getImage() + "");
                com.bumptech.glide.Glide.with(activity).load(avatarUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        subscriber.onNext(resource);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // A failed load still lets the QR code be built, since it needs only the huid.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(Bitmap bitmap) {
                // The avatar bitmap is not used here; the QR content is only the huid, drawn at
                // 700 by 700 pixels.
                return Observable.just(QrCodeEncoder.encodeQrCode(user.getBean().getHuid(), 700, 700));
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Bitmap>() {


            @Override
            public void onNext(Bitmap bitmap) {
                showQrCode(bitmap);
            }


            public void showQrCode(Bitmap bitmap) {
                mIvQrcode.setImageBitmap(bitmap);

            }
        });
    }
}
