/*
 * Holds a login token and a logged-in flag as two mutable fields that are set independently; the
 * flag starts false and the token null.
 */
package com.prilerix.patient.core.bean;

public class LoginSession {
    private String token;
    private boolean loggedIn;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
