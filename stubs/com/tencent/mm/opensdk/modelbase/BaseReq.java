/*
 * Stand-in for the WeChat OpenSDK request base (com.tencent.mm.opensdk.modelbase.BaseReq, WeChat OpenSDK).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
    public String openId;

    /** The command this request stands for (1 auth, 2 send message, 5 pay). */
    public abstract int getType();
}
