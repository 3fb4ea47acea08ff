/*
 * Receives WeChat payment results and broadcasts each one as a ToggleState event. onCreate shows
 * an empty layout and, like onNewIntent, passes the intent to the application's IWXAPI. The IWXAPI
 * then calls onResp with the result.
 */
package com.prilerix.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.ToggleState;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.greenrobot.eventbus.EventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;


public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        wxApi = EhcPatientApplication.getInstance().getWxapi();
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        Log.e("test", "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest intent when the activity is reused.
        setIntent(intent);
        try {
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("test", "onPayFinish, errCode = " + resp.errCode);
        // enabled is set true only for ERR_OK; a cancel, a failure or any other code leaves it at
        // ToggleState's default.
        ToggleState toggleState = new ToggleState();
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            toggleState.enabled = true;
        }
        // Posted for every result so subscribers also hear about failures, and then the activity
        // closes.
        EventBus.getDefault().post(toggleState);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }
}
