/*
 * Receives JPush wake-up results and hands them unchanged to the library's own handling.
 */
package com.prilerix.patient.core.push;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 极光推送唤醒结果，沿用父类处理
 */
public class EhJpushWakeResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(Context context, int type) {
        super.onWake(context, type);
    }


}
