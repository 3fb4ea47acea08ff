package com.hyphenate.easeui.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request (method, url, headers, body) and its response (code, url, and text body)
 * under the given tag. The response body is read and handed on again, so it stays usable.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;
    private final boolean showRequest;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showRequest, boolean showResponse) {
        this.tag = tag;
        this.showRequest = showRequest;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (showRequest) {
            StringBuilder line = new StringBuilder(request.method()).append(' ').append(request.url());
            line.append('\n').append(request.headers());
            if (request.body() != null && isText(request.body().contentType())) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                line.append(buffer.readUtf8());
            }
            Log.d(tag, line.toString());
        }
        Response response = chain.proceed(request);
        if (!showResponse) {
            return response;
        }
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            String text = body.string();
            Log.d(tag, response.code() + " " + response.request().url() + "\n" + text);
            return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
        }
        Log.d(tag, response.code() + " " + response.request().url());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        if ("text".equals(type.type())) {
            return true;
        }
        String subtype = type.subtype();
        return subtype != null && (subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded"));
    }
}
