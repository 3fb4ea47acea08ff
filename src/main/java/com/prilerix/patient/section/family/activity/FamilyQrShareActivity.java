/*
 * Displays a family-care QR code fetched through FamilyRepository and lets the user share it.
 * onAddSuccess requests the code and stores the result in qrcodeBean. When the URL is non-empty,
 * it also loads the image and shows the hours until the code expires. The share row reads that
 * shared field, so a tap before the request succeeds only shows a message. parseCachedUser styles
 * the hint and squares the QR image once its parent has been laid out.
 */
package com.prilerix.patient.section.family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.patient.family.CareQrcodeBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.util.ShareUtils;
import com.prilerix.patient.section.family.member.FamilyRepository;

public class FamilyQrShareActivity extends EhBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tv_hint)
    TextView mTvHint;
    @InjectView(R.id.ll_share)
    LinearLayout mLlShare;
    @InjectView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    /**
     * Null until createCareQrcode succeeds; it then holds the latest result, even one whose URL is
     * empty.
     */
    private CareQrcodeBean qrcodeBean;

    @Override
    public int refresh() {
        return R.layout.activity_family_qr_share;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyQrShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        setStatusBarColor(true, "#707ce8");

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(DensityUtil2.dpToPx(activity, 4f), DensityUtil2.dpToPx(activity, 4f));
        drawable.setColor(getResources().getColor(R.color.blue));
        mTvHint.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvHint.setCompoundDrawablePadding(DensityUtil2.dpToPx(activity, 5f));

        // make the QR code a square that fits its parent
        mIvQrcode.post(() -> {
            RelativeLayout parent = (RelativeLayout) mIvQrcode.getParent();
            int size = Math.min(parent.getWidth(), parent.getHeight());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvQrcode.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            // Changing the params fields alone does not resize the view; requestLayout on the
            // parent makes the new size take effect.
            mIvQrcode.getParent().requestLayout();
        });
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
        mCtvTitle.setOnRightClickListener(new CommonTitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                finish();
            }
        });
        mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards taps that arrive before the QR request has returned, or after it
                // delivered nothing.
                if (qrcodeBean == null) {
                    showMessage("数据异常，请重试！");
                    return;
                }

                // Passes the stored URL to ShareUtils.shareQrCode. Only the bitmap delivered to
                // onSuccess is forwarded to shareImageToWeChat.
                ShareUtils.shareQrCode(activity, qrcodeBean.getQrcode_url(), new EmptyCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ShareUtils.shareImageToWeChat(activity, false, bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        // A new repository is built on each call. enable's declared return type needs the cast
        // back to FamilyRepository before createCareQrcode can be called.
        FamilyRepository repository = new FamilyRepository(activity);
        ((FamilyRepository) repository.enable()).createCareQrcode(new EmptyCallback<CareQrcodeBean>() {
            @Override
            public void onSuccess(CareQrcodeBean data) {
                qrcodeBean = data;
                // The bean is stored whether or not its URL is present; the image and hint change
                // only for a non-empty URL.
                if (!TextUtils.isEmpty(data.getQrcode_url())) {
                    Glide.with(activity).load(data.getQrcode_url()).into(mIvQrcode);
                    int duration = data.getExpire_seconds();
                    // Integer division truncates to whole hours: 86400 seconds shows 24, 5400
                    // shows 1, and anything under 3600 shows 0.
                    duration = duration / 60 / 60;
                    mTvHint.setText("该二维码将在" + duration + "小时后失效");
                }
            }
        });
    }
}
