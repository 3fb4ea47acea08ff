package com.prilerix.patient.core.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * Sharing through WeChat.
 */
public class ShareUtils {

    private static final int THUMB_SIZE = 150;

    /**
     * Loads the QR code image at url and hands the bitmap to the callback. A failed load is shown
     * as a message and reported through onFailure.
     */
    public static void shareQrCode(final EhcapBaseActivity activity, String url, final EmptyCallback<Bitmap> callback) {
        Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                activity.showMessage("二维码加载失败，请重试！");
                callback.onFailure("二维码加载失败");
            }
        });
    }

    /**
     * Sends the bitmap as an image message to WeChat: to the moments (timeline) when toTimeline is
     * true, else to a chat.
     */
    public static void shareImageToWeChat(EhcapBaseActivity activity, boolean toTimeline, Bitmap bitmap) {
        IWXAPI api = EhcPatientApplication.getInstance().getWxapi();
        if (api == null || !api.isWXAppInstalled()) {
            activity.showMessage("您还未安装微信客户端");
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        message.thumbData = toByteArray(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "image" + System.currentTimeMillis();
        req.message = message;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            activity.showMessage("分享失败，请重试！");
        }
    }

    private static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
