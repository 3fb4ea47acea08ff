// Stand-in for the Easemob IM SDK (com.hyphenate.exceptions.HyphenateException): error thrown by SDK calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public HyphenateException(String description) {
        this(1, description);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
