package com.prilerix.framework_common.exception;

/**
 * Failure of a chat (IM) step, such as a message of a chat type that cannot be sent.
 */
public class IMException extends Exception {

    public IMException(String message) {
        super(message);
    }
}
