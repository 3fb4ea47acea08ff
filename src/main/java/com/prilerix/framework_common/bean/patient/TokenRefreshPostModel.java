package com.prilerix.framework_common.bean.patient;

/**
 * Body of the token refresh call.
 */
public class TokenRefreshPostModel {

    public String client_id;
    public String refresh_token;
}
