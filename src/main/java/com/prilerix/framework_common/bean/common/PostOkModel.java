/*
 * Carries a server reply's code, count and message, and converts failures into one of these
 * objects. createErrorMsg serializes a new instance to JSON text with Gson. parseModel turns a
 * Throwable back into an instance: a host-lookup or timeout error gets a fixed message, an
 * ApiException's message is parsed as this JSON, and any other throwable yields an empty model.
 * parseMessage returns just that model's message.
 */
package com.prilerix.framework_common.bean.common;

import android.text.TextUtils;

import com.prilerix.framework_common.exception.ApiException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PostOkModel {
    private int count;
    private String msg;
    private int code;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 创建自定义错误信息json串
     */
    public static String createErrorMsg(String msg) {
        PostOkModel postOkModel = new PostOkModel();
        postOkModel.setMsg(msg);
        // count and code are primitives, so they always appear in the output. For example,
        // createErrorMsg("x") yields count 0, msg "x" and code 0.
        return new Gson().toJson(postOkModel);
    }

    /**
     * 创建自定义错误信息json串
     */
    public static String createErrorMsg(int errorCode, String msg) {
        PostOkModel postOkModel = new PostOkModel();
        postOkModel.setCode(errorCode);
        postOkModel.setMsg(msg);
        return new Gson().toJson(postOkModel);
    }

    /**
     * 发生异常时解析返回的异常信息
     */
    public static String parseMessage(Throwable e) {
        // Can return null when e is neither a network error nor an ApiException, because
        // parseModel then leaves msg unset.
        return parseModel(e).getMsg();
    }

    public static PostOkModel parseModel(Throwable e) {
        PostOkModel postOkModel = new PostOkModel();
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            postOkModel.setMsg("网络连接超时,请检查网络后重试");
        } else if (e instanceof ApiException) {
            try {
                // Expects the exception message to be JSON shaped like this class, such as text
                // built by createErrorMsg. A null result is handled below.
                postOkModel = new Gson().fromJson(e.getMessage(), PostOkModel.class);
            } catch (JsonSyntaxException es) {
                // On malformed JSON, postOkModel keeps the empty instance created above, so the
                // fallback below still applies.
                ThrowableExtension.printStackTrace(es);
            }

            if (postOkModel == null) {
                postOkModel = new PostOkModel();
            }
            // Fills in a default message only when the parsed one is null or empty; a parsed code
            // and count are kept.
            if (TextUtils.isEmpty(postOkModel.getMsg())) {
                postOkModel.setMsg("网络错误");
            }
        }
        return postOkModel;
    }
}
