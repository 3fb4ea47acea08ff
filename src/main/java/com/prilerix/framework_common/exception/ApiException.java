package com.prilerix.framework_common.exception;

/**
 * Failure of a backend call. The message is the error text, or the backend's {"msg","code"} body
 * (PostOkModel.parseModel reads it); showMessage tells whether the screen should show it.
 */
public class ApiException extends Exception {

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
