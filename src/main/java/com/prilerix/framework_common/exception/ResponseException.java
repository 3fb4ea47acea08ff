package com.prilerix.framework_common.exception;

/**
 * A backend response that arrived but could not be used (not successful, or without a body).
 */
public class ResponseException extends Exception {

    public ResponseException(String message) {
        super(message);
    }
}
