/*
 * Receives results that the WeChat SDK delivers to this app and turns them into a toast or an
 * event. onCreate and onNewIntent both hand the current intent to the application's shared IWXAPI,
 * which calls back onReq or onResp. onResp decides by the transaction tag whether the result came
 * from a share or a login, and then closes the activity.
 */
package com.prilerix.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.post.OnRefreshWXLogin;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.patient.EhcPatientApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.greenrobot.eventbus.EventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;


/**
 * 微信回调界面
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The IWXAPI is taken from the application instance rather than created here.
        wxApi = EhcPatientApplication.getInstance().getWxapi();
        try {
            // Exceptions from handleIntent are printed and not rethrown, so onCreate still
            // completes.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        Log.e("test", "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent when the activity is reused.
        setIntent(intent);
        try {
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 接收到微信内容
     */
    @Override
    public void onReq(BaseReq req) {
        Log.e("TAG", "basereq");
    }

    @Override
    public void onResp(BaseResp resp) {
        // A non-empty transaction containing "text", "image" or "share_url" marks a share result;
        // anything else, including a null or empty transaction, goes to the login branch.
        if (!TextUtils.isEmpty(resp.transaction) && (resp.transaction.contains("text") || resp.transaction.contains("image") || resp.transaction.contains("share_url"))) {
            String result;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "";
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    result = "";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "";
                    break;
                default:
                    result = "";
                    break;
            }
            UiHelper.showShortToast(this, result);
        } else {
            // Any response not tagged as a share is handled as a login response, so it must be a
            // SendAuth.Resp for this cast to succeed.
            SendAuth.Resp response = (SendAuth.Resp) resp;
            Log.e("TAG", "Baseresp");
            // The auth code and state reach subscribers through EventBus; this activity does not
            // use them itself.
            EventBus.getDefault().post(new OnRefreshWXLogin(response.code, response.state));
        }
        // Runs after either branch, so the activity closes on every response.
        finish();

    }
}
