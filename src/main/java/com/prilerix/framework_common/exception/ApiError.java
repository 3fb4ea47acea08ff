package com.prilerix.framework_common.exception;

import com.prilerix.framework_common.bean.common.PostOkModel;

/**
 * An error the app raises itself in a request chain (an empty or failed response, a cancelled
 * pay, a step to stop at). It is an ApiException, so the pay screens' checks for ApiException
 * see it; code is the HTTP-like status when one is known, else 0. The message is PostOkModel's
 * {"msg","code"} JSON, which PostOkModel.parseModel reads back.
 */
public class ApiError extends ApiException {

    private final int code;

    public ApiError(String message) {
        this(message, false);
    }

    public ApiError(String message, boolean showMessage) {
        super(PostOkModel.createErrorMsg(message), showMessage);
        this.code = 0;
    }

    public ApiError(int code, String message) {
        super(PostOkModel.createErrorMsg(code, message), true);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
