package com.prilerix.framework_common.exception;

import java.io.IOException;

/**
 * Failure of a backend call. The message is the error text, or the backend's {"msg","code"} body
 * (PostOkModel.parseModel reads it); showMessage tells whether the screen should show it. An IOException,
 * so that GsonInterceptor can raise it from an OkHttp call and the call's subscriber gets it in onError.
 */
public class ApiException extends IOException {

    private final boolean showMessage;

    public ApiException(String message) {
        this(message, false);
    }

    public ApiException(String message, boolean showMessage) {
        super(message);
        this.showMessage = showMessage;
    }

    public boolean isShowMessage() {
        return showMessage;
    }
}
