/*
 * Stand-in for the Alipay app-pay SDK (com.alipay.sdk.app.PayTask, Alipay SDK), whose real one opens Alipay
 * and talks to Alipay's cloud. No payment can be made here: payV2 answers "not paid, the user cancelled"
 * (resultStatus 6001) unless a test's own call to nextPaymentSucceeds(true) set the next payment paid. Then,
 * as Alipay tells the merchant, it POSTs {"order": <out_trade_no of the order string>, "provider": "ALI"} to
 * <app.backend>/pay/notify/ and answers 9000 when the backend took it, 4000 (payment failed) otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private static final Pattern TRADE_NO = Pattern.compile("out_trade_no\"?\\s*[=:]\\s*\"?([^\"&,}\\s]+)");
    private static boolean nextPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether the next payV2 call pays (true) or is cancelled (false, the default). */
    public static synchronized void nextPaymentSucceeds(boolean paid) {
        nextPaid = paid;
    }

    private static synchronized boolean takeNextPaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (!takeNextPaid()) {
            return result("6001", "用户中途取消", "");
        }
        String order = tradeNo(orderInfo);
        if (order == null || !backend.PayNotice.send(order, "ALI")) {
            return result("4000", "订单支付失败", "");
        }
        return result("9000", "", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\"" + order + "\"}}");
    }

    private static Map<String, String> result(String status, String memo, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("memo", memo);
        map.put("result", result);
        return map;
    }

    private static String tradeNo(String orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        String text = orderInfo;
        try {
            text = URLDecoder.decode(orderInfo, "UTF-8");
        } catch (Exception e) {
            // not URL-encoded: read it as it is
        }
        Matcher m = TRADE_NO.matcher(text);
        return m.find() ? m.group(1) : null;
    }
}
