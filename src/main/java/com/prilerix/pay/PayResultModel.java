package com.prilerix.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The outcome of an Alipay app payment, read from the map that PayTask.payV2 returns. The keys are
 * "resultStatus" (for example "9000" paid, "6001" cancelled by the user), "result" and "memo".
 */
public class PayResultModel {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResultModel(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
