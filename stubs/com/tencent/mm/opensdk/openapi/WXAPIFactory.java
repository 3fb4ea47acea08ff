/*
 * Stand-in for the WeChat OpenSDK factory (com.tencent.mm.opensdk.openapi.WXAPIFactory, WeChat OpenSDK), whose
 * real API hands requests to the WeChat app and its cloud. No WeChat exists here. The API made here keeps every
 * request sent (getSentRequests) and answers it the way WeChat does: an Intent to the app's
 * <package>.wxapi.WXPayEntryActivity (pay) or .wxapi.WXEntryActivity (share, login), whose handleIntent call
 * hands the response to its handler. Every answer is "the user cancelled" (ERR_USER_CANCEL) unless a test's own
 * call to nextPaymentSucceeds(true) set the next payment paid: then, as WeChat Pay tells the merchant, it POSTs
 * {"order": <PayReq.prepayId>, "provider": "WX"} to <app.backend>/pay/notify/ and answers ERR_OK when the
 * backend took it, ERR_COMM otherwise. registerApp answers true; isWXAppInstalled false unless a test sets it.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WXAPIFactory {

    /** Marks the Intents this stand-in sends, as the real SDK checks that a response comes from WeChat. */
    private static final String TOKEN = UUID.randomUUID().toString();
    private static final String TOKEN_KEY = "_wxapi_standin_token";

    private static final List<BaseReq> sent = new ArrayList<>();
    private static boolean nextPaid;
    private static boolean installed;

    public static IWXAPI createWXAPI(Context context, String appId) {
        Context app = context.getApplicationContext();
        return new Api(app != null ? app : context);
    }

    /** For tests only: whether the next PayReq pays (true) or is cancelled (false, the default). */
    public static synchronized void nextPaymentSucceeds(boolean paid) {
        nextPaid = paid;
    }

    /** For tests only: what isWXAppInstalled answers (false by default). */
    public static synchronized void setWXAppInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    /** A copy of every request sent through sendReq so far. */
    public static synchronized List<BaseReq> getSentRequests() {
        return new ArrayList<>(sent);
    }

    private static synchronized boolean takeNextPaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            synchronized (WXAPIFactory.class) {
                return installed;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp;
            String entry = ".wxapi.WXEntryActivity";
            if (req instanceof PayReq) {
                PayReq pay = (PayReq) req;
                PayResp payResp = new PayResp();
                payResp.prepayId = pay.prepayId;
                payResp.extData = pay.extData;
                payResp.errCode = !takeNextPaid() ? BaseResp.ErrCode.ERR_USER_CANCEL
                        : backend.PayNotice.send(pay.prepayId, "WX") ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
                resp = payResp;
                entry = ".wxapi.WXPayEntryActivity";
            } else if (req instanceof SendAuth.Req) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.state = ((SendAuth.Req) req).state;
                authResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp = authResp;
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            } else {
                return false;
            }
            synchronized (WXAPIFactory.class) {
                sent.add(req);
            }
            resp.transaction = req.transaction;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            extras.putString(TOKEN_KEY, TOKEN);
            Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + entry)
                    .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent != null ? intent.getExtras() : null;
            if (extras == null || !TOKEN.equals(extras.getString(TOKEN_KEY))) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("_wxapi_command_type")) {
                case 1:
                    resp = new SendAuth.Resp(extras);
                    break;
                case 2:
                    resp = new SendMessageToWX.Resp(extras);
                    break;
                case 5:
                    resp = new PayResp(extras);
                    break;
                default:
                    return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
