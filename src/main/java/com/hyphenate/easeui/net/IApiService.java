/*
 * Retrofit endpoints that are resolved against the base URL set by ApiFactory.
 */
package com.hyphenate.easeui.net;

import com.prilerix.framework_common.bean.green.ProvinceModel;

import okhttp3.ResponseBody;

import rx.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IApiService {
    @GET("assets/provinces/")
    Observable<Response<List<ProvinceModel>>> fetchProvinces();

    // 下载音频
    @GET("chat/{chat_huid}/{msg_huid}{ftype}")
    Observable<ResponseBody> getChatsVoice(@Path("chat_huid") String chat_huid, @Path("msg_huid") String msg_huid, @Path("ftype") String ftype);
}
