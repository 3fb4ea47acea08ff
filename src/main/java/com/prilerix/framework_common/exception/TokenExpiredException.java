package com.prilerix.framework_common.exception;

import java.io.IOException;

/**
 * Thrown from the token authenticator when a 401 is not the "token expired" case (code 4601), so
 * the request fails instead of being retried with a refreshed token.
 */
public class TokenExpiredException extends IOException {

    public TokenExpiredException(String message) {
        super(message);
    }
}
