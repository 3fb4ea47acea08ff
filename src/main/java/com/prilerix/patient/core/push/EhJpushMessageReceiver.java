package com.prilerix.patient.core.push;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 沿用 JPushMessageReceiver 的默认处理
 */
public class EhJpushMessageReceiver extends JPushMessageReceiver {
}
