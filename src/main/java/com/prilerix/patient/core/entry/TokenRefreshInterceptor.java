/*
 * Answers OkHttp authentication challenges by refreshing the login token. When a 401 carries code
 * 4601, one thread posts the stored refresh token through a separate client, saves the new tokens
 * and retries the original request with the new Authorization header. Other threads hitting a 401
 * meanwhile poll the static flags every 500 ms, then retry with the user's access token unless the
 * refresh failed. A missing user or refresh token, or a failed refresh, logs the user out and
 * returns null, which stops the retry.
 */
package com.prilerix.patient.core.entry;

import com.prilerix.framework_common.constant.ApiConstants;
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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import java.io.IOException;

/**
 * 统一处理Token刷新操作
 */
public class TokenRefreshInterceptor implements okhttp3.Authenticator {

    /**
     * Shared by all instances and guarded by the static synchronized methods. refreshing marks a
     * refresh in flight; refreshFailed records that a locked refresh threw an IOException.
     */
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

    /**
     * A check-and-set under the class lock. The first caller while refreshing is false gets true
     * and sets the flag; every later caller gets false until setRefreshing(false).
     */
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
    public Request authenticate(Route route, Response response) throws IOException {
        Request request = null;
        // When the app is not logged in, the same request is returned, so OkHttp sends it again
        // unchanged.
        if (!app.isLogin) {
            return response.request();
        }
        user = app.getCurrentUser();
        if (user == null) {
            logoutUser();
            return null;
        }
        // only a 401 carrying code 4601 goes on to a token refresh
        if (!isTokenInvalid(response)) {
            // Any 401 without code 4601, including unreadable or empty bodies, ends here with
            // errorMessage instead of a retry.
            throw new TokenExpiredException(errorMessage);
        }

        if (TextUtils.isEmpty(user.getRefreshToken())) {
            logoutUser();
            return null;
        }
        Log.e("TAG", "url=" + response.request().url().toString());
        TokenRefreshPostModel post = new TokenRefreshPostModel();
        // The posted refresh token comes from the user JSON saved under "USER", not from the
        // in-memory user checked above.
        String s = PrefsUtils.getUser(app, "USER");
        EhPatient ep = new Gson().fromJson(s, EhPatient.class);
        post.refresh_token = ep.getRefreshToken();
        post.client_id = "patient";
        RequestBody body = RequestBody.create(ApiConstants2.JSON_TYPE, gson.toJson(post));

        Log.e("test", "model:" + post.client_id);

        Request refreshRequest =
                new Request.Builder().url(ApiConstants.host("https://api.service.example/token/refresh/")).post(body)
                        .build();

        // Only the thread that wins tryLockRefresh refreshes. The finally block clears the flag
        // even on failure, so waiting threads stop polling.
        if (tryLockRefresh()) {
            Log.e("test", "locked to refreshing token");
            try {
                return handleRefreshResponse(refreshRequest, response);
            } catch (IOException e) {
                // On failure request stays null, so after logout the method returns null and
                // OkHttp gives up on the call.
                refreshFailed = true;
                logoutUser();
            } finally {
                setRefreshing(false);
            }
        } else { //refreshing
            // The do-while always sleeps at least once, then keeps sleeping in 500 ms steps until
            // the lock holder clears the flag.
            do {
                Log.e("test", "request:" + response.request().url() + " " + "waiting for refresh result...");
                SystemClock.sleep(500);
            } while (isRefreshing());

            if (refreshFailed) {
                Log.e("test", "");
            } else {
                request = response.request().newBuilder().header("Authorization", user.getAccessToken()).build();
            }
        }

        return request;
    }

    private void logoutUser() {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        try {
            // Saves the phone number before the user is cleared. Any failure reading it, such as a
            // null bean, is only printed and the logout still runs.
            PrefsUtils.saveString(app.getApplicationContext(), "phone", user.getBean().getPhone());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);

        }
        app.clearUser();

        app.userLogout();
    }

    private Request handleRefreshResponse(Request refreshRequest, Response originalReponse) throws IOException {

        // A new OkHttpClient with default settings sends the refresh call, so the call does not
        // pass back through this authenticator.
        Response refreshResponse = new OkHttpClient().newCall(refreshRequest).execute();

        String responseBody = refreshResponse.body().string();
        SystemClock.sleep(1000);

        // The body is read before the status check. Any non-200 code becomes an IOException, which
        // authenticate treats as a failed refresh.
        if (refreshResponse.code() != 200) {
            throw new IOException("有其他设备登录或者长时间未使用该账号，请重新登录！");
        }

        TokenInfoModel tokenInfo = gson.fromJson(responseBody, TokenInfoModel.class);
        user.setAccessToken(tokenInfo.getAccess_token());
        user.setRefreshToken(tokenInfo.getRefresh_token());
        PrefsUtils.saveUser(app, "USER", gson.toJson(user));

        return originalReponse.request().newBuilder().header("Authorization", user.getAccessToken()).build();
    }

    private boolean isTokenInvalid(Response response) {

        if (response.code() == 401) {
            ResponseBody body = response.body();

            if (body != null) {
                try {
                    MediaType contentType = body.contentType();
                    if (contentType != null && isReadableContentType(contentType)) {

                        String responseBody = body.string();

                        PostOkModel m = new Gson().fromJson(responseBody, PostOkModel.class);

                        errorMessage = m.getMsg();

                        // Only this code counts as an invalid token. The message is stored first
                        // so the non-4601 path can report it.
                        if (m.getCode() == 4601) {
                            return true;
                        }

                    }
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return false;
    }

    private boolean isReadableContentType(MediaType contentType) {
        return (contentType.type() != null && contentType.type().equals("text"))
                || (contentType.subtype() != null &&
                (contentType.subtype().equals("json") || contentType.subtype().equals("xml")
                        || contentType.subtype().equals("html")
                        || contentType.subtype().equals("")));
    }
}
