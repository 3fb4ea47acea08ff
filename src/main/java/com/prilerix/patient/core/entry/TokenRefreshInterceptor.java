package com.prilerix.patient.core.entry;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.TokenInfoModel;
import com.prilerix.framework_common.bean.patient.TokenRefreshPostModel;
import com.prilerix.framework_common.exception.TokenExpiredException;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.util.PrefsUtils;
import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;

import e.ab;
import e.ad;
import e.ag;
import e.ah;
import e.ai;
import e.aj;
import e.ak;

import java.io.IOException;

/**
 * 统一处理Token刷新操作
 */
public class TokenRefreshInterceptor implements e.b_2 {

    static boolean refreshing = false;
    static boolean refreshFailed = false;

    private String errorMessage;
    EhcPatientApplication app;
    EhPatient user;
    Gson gson;

    public TokenRefreshInterceptor(EhcPatientApplication application, Gson gson, EhPatient user) {
        this.app = application;
        this.gson = gson;
        this.user = user;
    }

    static synchronized boolean tryLockRefresh() {
        boolean locked = false;

        if (!refreshing) {
            locked = true;
        }

        if (!refreshing) {
            refreshing = true;
        }

        return locked;
    }

    static synchronized boolean isRefreshing() {
        return refreshing;
    }

    static synchronized boolean setRefreshing(boolean refreshing) {
        return TokenRefreshInterceptor.refreshing = refreshing;
    }

    @Override
    public ag a(ak route, ai response) throws IOException {
        ag request = null;
        if (!app.isLogin) {
            return response.a();
        }
        user = app.getCurrentUser();
        if (user == null) {
            logoutUser();
            return null;
        }
        // only a 401 carrying code 4601 goes on to a token refresh
        if (!isTokenInvalid(response)) {
            throw new TokenExpiredException(errorMessage);
        }

        if (TextUtils.isEmpty(user.getRefreshToken())) {
            logoutUser();
            return null;
        }
        Log.e("TAG", "url=" + response.a().a().toString());
        TokenRefreshPostModel post = new TokenRefreshPostModel();
        String s = PrefsUtils.getUser(app, "USER");
        EhPatient ep = new Gson().fromJson(s, EhPatient.class);
        post.refresh_token = ep.getRefreshToken();
        post.client_id = "patient";
        ah body = ah.create(ApiConstants2.JSON_TYPE, gson.toJson(post));

        Log.e("test", "model:" + post.client_id);

        ag refreshRequest =
                new ag.a_2().a("https://api.service.example/token/refresh/").a(body)
                        .a();

        if (tryLockRefresh()) {
            Log.e("test", "locked to refreshing token");
            try {
                return handleRefreshResponse(refreshRequest, response);
            } catch (IOException e) {
                refreshFailed = true;
                logoutUser();
            } finally {
                setRefreshing(false);
            }
        } else { //refreshing
            do {
                Log.e("test", "request:" + response.a().a() + " " + "waiting for refresh result...");
                SystemClock.sleep(500);
            } while (isRefreshing());

            if (refreshFailed) {
                Log.e("test", "");
            } else {
                request = response.a().e().a("Authorization", user.getAccessToken()).a();
            }
        }

        return request;
    }

    private void logoutUser() {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        try {
            PrefsUtils.saveString(app.getApplicationContext(), "phone", user.getBean().getPhone());
        } catch (Exception e) {
            a_2.a(e);

        }
        app.clearUser();

        app.userLogout();
    }

    private ag handleRefreshResponse(ag refreshRequest, ai originalReponse) throws IOException {

        ai refreshResponse = new ad().a(refreshRequest).b();

        String responseBody = refreshResponse.h().string();
        SystemClock.sleep(1000);

        if (refreshResponse.c() != 200) {
            throw new IOException("有其他设备登录或者长时间未使用该账号，请重新登录！");
        }

        TokenInfoModel tokenInfo = gson.fromJson(responseBody, TokenInfoModel.class);
        user.setAccessToken(tokenInfo.getAccess_token());
        user.setRefreshToken(tokenInfo.getRefresh_token());
        PrefsUtils.saveUser(app, "USER", gson.toJson(user));

        return originalReponse.a().e().b("Authorization", user.getAccessToken()).a();
    }

    private boolean isTokenInvalid(ai response) {

        if (response.c() == 401) {
            aj body = response.h();

            if (body != null) {
                try {
                    ab contentType = body.contentType();
                    if (contentType != null && isReadableContentType(contentType)) {

                        String responseBody = body.string();

                        PostOkModel m = new Gson().fromJson(responseBody, PostOkModel.class);

                        errorMessage = m.getMsg();

                        if (m.getCode() == 4601) {
                            return true;
                        }

                    }
                } catch (IOException e) {
                    a_2.a(e);
                }
            }
        }

        return false;
    }

    private boolean isReadableContentType(ab contentType) {
        return (contentType.a() != null && contentType.a().equals("text"))
                || (contentType.b() != null &&
                (contentType.b().equals("json") || contentType.b().equals("xml")
                        || contentType.b().equals("html")
                        || contentType.b().equals("")));
    }
}
