package com.hyphenate.easeui.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Turns a request failure into the message shown to the user.
 */
public class HandleException {

    public static String handleException(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 401 || code == 403) {
                return "登录已过期，请重新登录";
            }
            if (code == 404) {
                return "请求的资源不存在";
            }
            if (code >= 500) {
                return "服务器异常，请稍后再试";
            }
            return "网络错误(" + code + ")";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后再试";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return "数据解析错误";
        }
        return e == null || e.getMessage() == null ? "未知错误" : e.getMessage();
    }
}
