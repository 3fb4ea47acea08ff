/*
 * Stand-in for the WeChat OpenSDK entry point (com.tencent.mm.opensdk.openapi.IWXAPI, WeChat OpenSDK); the
 * implementation is made by WXAPIFactory.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
