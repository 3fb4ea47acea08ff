/*
 * Declares the HTTP endpoints the patient client calls, as a Retrofit interface whose methods
 * return RxJava 1 Observables. The areas covered are visits and their payment, several chat
 * families (chats, vchats, rchats, tchats, echats, gchats), ECG upload, download and statistics,
 * and emergency contacts and calls under ices. It also covers coupons, shop deals, hardware
 * leases, family care, and account and profile data. The interface keeps no state, and each method
 * describes one request. Create calls such as createChat or createEcgChat return an
 * OrderRespModel. Message, action and time-left calls are then addressed by a chat huid path
 * segment, so a caller needs that huid before it can use them.
 */
package com.prilerix.framework_model.patient.net;

import com.prilerix.framework_common.bean.PageBean;
import com.prilerix.framework_common.bean.admin.RentAmountBean;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.PostTxtMsgBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.common.CheckUpdateRespModel;
import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.EcgDetailModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PatientCaseBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.common.PushMessageParentModel;
import com.prilerix.framework_common.bean.common.PushModel;
import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.bean.common.ServiceModel;
import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.bean.patient.TokenInfoModel;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.bean.doctor.FundInfoBean;
import com.prilerix.framework_common.bean.doctor.PostWXOkModel;
import com.prilerix.framework_common.bean.doctor.ResponseOKModel;
import com.prilerix.framework_common.bean.doctor.TeamDoctorsBean;
import com.prilerix.framework_common.bean.ecg.EcgPostBean;
import com.prilerix.framework_common.bean.ecg.EcgReference;
import com.prilerix.framework_common.bean.ecg.EcgStatBean;
import com.prilerix.framework_common.bean.ecg.EcgWord;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.EquipmentModle;
import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.bean.green.GreenPostBean;
import com.prilerix.framework_common.bean.green.ProvinceModel;
import com.prilerix.framework_common.bean.other.FeedBackBean;
import com.prilerix.framework_common.bean.patient.ResetPwdRespModel;
import com.prilerix.framework_common.bean.patient.SimpleModel;
import com.prilerix.framework_common.bean.patient.VisitStatusRespModel;
import com.prilerix.framework_common.bean.patient.family.CareItemBean;
import com.prilerix.framework_common.bean.patient.family.CareQrcodeBean;
import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.bean.patient.home.HomeBean;
import com.prilerix.framework_common.bean.patient.ice.CloseIceRespModel;
import com.prilerix.framework_common.bean.patient.ice.PostIceCallModel;
import com.prilerix.framework_common.bean.patient.service.ChannelServiceBean;
import com.prilerix.framework_common.bean.patient.shop.ShopCardBean;
import com.prilerix.framework_common.bean.patient.shop.ShopCardDetailBean;
import com.prilerix.framework_model.patient.bean.AdressBean;
import com.prilerix.framework_model.patient.bean.AskReadResp;
import com.prilerix.framework_model.patient.bean.AssetServiceRespModel;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.CouponsCountBean;
import com.prilerix.framework_model.patient.bean.DangerContractBean;
import com.prilerix.framework_model.patient.bean.DepartModel;
import com.prilerix.framework_model.patient.bean.DoctorCommentModel;
import com.prilerix.framework_model.patient.bean.EcgPostRegBean;
import com.prilerix.framework_model.patient.bean.EcgServiceModel;
import com.prilerix.framework_model.patient.bean.EcgWorkOrderModel;
import com.prilerix.framework_model.patient.bean.EditableInfoPatchModle;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.bean.HospitalModel;
import com.prilerix.framework_model.patient.bean.IceCallModel;
import com.prilerix.framework_model.patient.bean.IceDetailModel;
import com.prilerix.framework_model.patient.bean.IceInfoModel;
import com.prilerix.framework_model.patient.bean.IceRegRespModel;
import com.prilerix.framework_model.patient.bean.IceSrvStatusModel;
import com.prilerix.framework_model.patient.bean.InsertContractModle;
import com.prilerix.framework_model.patient.bean.InsertContractPatchModel;
import com.prilerix.framework_model.patient.bean.OrderRespModel;
import com.prilerix.framework_model.patient.bean.PatchCommandModel;
import com.prilerix.framework_model.patient.bean.PostIceCallRespModel;
import com.prilerix.framework_model.patient.bean.PostVisitsRespModel;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.framework_model.patient.bean.TeamLeaderBean;
import com.prilerix.framework_model.patient.bean.common.ExpertBean;
import com.prilerix.framework_model.patient.bean.enity.ChatMessagesModel;
import com.prilerix.framework_model.patient.bean.enity.ConsultsTimeLeftModel;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.framework_model.patient.bean.visit.VisitSubBean;
import com.prilerix.framework_model.patient.bean.visit.VisitorModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation of this interface from the annotations, and the
 * rx.Observable return types need the RxJava 1 call adapter. With that adapter, a request is sent
 * when the Observable is subscribed, and every new subscription sends the request again. Methods
 * typed Observable<Response<T>> emit for any HTTP status, so callers must check isSuccessful() or
 * code() themselves; they only error on network or conversion failure. downloadFile, downloadEcg
 * and deleteIceContract return bare types instead, so a non-2xx status reaches them as an
 * HttpException error.
 */
public interface PatientApi {


    /**
     * 关闭缴费流程
     *
     * @param visitHuid 接诊HUID
     * @return
     */
    @POST("visits/{visit_huid}/close_pay/")
    Observable<Response<OrderRespModel>> closeVisitPayment(@Path("visit_huid") String visitHuid);


    /**
     * 取消接诊
     *
     * @param visitHuid 接诊HUID
     * @return
     */
    @POST("visits/{visit_huid}/cancel/")
    Observable<Response<OrderRespModel>> cancelVisit(@Path("visit_huid") String visitHuid);


    /**
     * 获取接诊信息
     *
     * @param huid
     * @return
     */
    @GET("visits/{visit_huid}")
    Observable<Response<VisitModel>> getVisit(@Path("visit_huid") String huid);

    /**
     * 获取接诊信息
     *
     * @param orderHuid
     * @return
     */
    @GET("visits/")
    Observable<Response<List<VisitModel>>> getVisitsByOrder(@Query("order_huid") String orderHuid);


    /**
     * 获取接诊状态
     *
     * @param huid
     * @return
     */
    @GET("/visits/{visit_huid}/statuses/")
    Observable<Response<List<VisitStatusRespModel>>> getVisitStatuses(@Path("visit_huid") String huid);

    /**
     * 通过URL进行请求下载
     *
     * @param url
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 优惠券信息
     *
     * @param id
     * @return
     */
    @GET("coupons/{huid}/")
    Observable<Response<CouponsBean>> getCoupon(@Path("huid") String id);

    /**
     * 获取科室列表
     *
     * @param hospId
     * @return
     */
    @GET("assets/departments/")
    Observable<Response<List<DepartModel>>> getDepartments(@Query("hosp_id") String hospId);

    /**
     * 通过科室获取专家
     *
     * @param deptId
     * @return
     */
    @GET("assets/doctors/")
    Observable<Response<List<ExpertBean>>> getDoctorsByDepartment(@Query("dept_id") String deptId);

    /**
     * 获取Token
     *
     * @param body
     * @return
     */
    @POST("token/")
    Observable<Response<TokenInfoModel>> fetchToken(@Body RequestBody body);


    /**
     * 获取服务列表
     *
     * @return
     */
    @GET("assets/services/")
    Observable<Response<List<AssetServiceRespModel>>> getAssetServices(@Query("service_type") String serviceType);

    /**
     * 获取渠道
     *
     * @param code
     * @return
     */
    @GET("assets/channels/{code}/")
    Observable<Response<ChannelBean>> getChannel(@Path("code") String code);

    /**
     * 获取渠道服务
     *
     * @param channelId
     * @return
     */
    @GET("assets/channels/{pk}/services/")
    Observable<Response<ChannelServiceBean>> getChannelServices(@Path("pk") String channelId);

    /**
     * 获取某个订单下所有的对话
     *
     * @return
     */
    @GET("chats/")
    Observable<Response<List<PatientsConsultChatModel>>> getConsultChats(@Query("order_huid") String orderHuid);

    /**
     * 获取咨询对话详情
     *
     * @param chatHuid
     * @return
     */
    @GET("chats/{chat_huid}/")
    Observable<Response<PatientsConsultChatModel>> getConsultChat(@Path("chat_huid") String chatHuid);

    /**
     * 获取视频对话
     *
     * @param orderHuid
     * @return
     */
    @GET("vchats/")
    Observable<Response<List<PatientsConsultChatModel>>> getVideoChats(@Query("order_huid") String orderHuid);

    /**
     * 获取单个视频聊天详情
     *
     * @param chatHuid
     * @return
     */
    @GET("vchats/{chat_huid}/")
    Observable<Response<PatientsConsultChatModel>> getVideoChat(@Path("chat_huid") String chatHuid);

    /**
     * 获取远程会诊信息
     *
     * @param chatHuid
     * @return
     */
    @GET("rchats/{chat_huid}/")
    Observable<Response<PatientsConsultChatModel>> getRemoteChat(@Path("chat_huid") String chatHuid);

    /**
     * 获取提现记录
     *
     * @return
     */
    @GET("trades/cashes/")
    Observable<Response<List<OrderRespModel>>> getCashTrades(@Query("user_huid") String userHuid);

    /**
     * 提现申请
     *
     * @return
     */
    @POST("trades/cashes/withdraw/")
    Observable<Response<OrderRespModel>> withdrawCash(@Body PostPayModel par);

    /**
     * 关闭提现过程
     *
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("/trades/cashes/close/")
    Observable<Response<SimpleResponseMessageModel>> closeCashTrades(@Field("action") String action);

    /**
     * 添加就诊人
     *
     * @return
     */
    @POST("visitors/")
    Observable<Response<VisitorModel>> postVisitor(@Body VisitorModel par);

    /**
     * 获取团队对话
     *
     * @param chatHuid
     * @return
     */
    @GET("tchats/{chat_huid}/")
    Observable<Response<PatientsConsultChatModel>> getTeamChat(@Path("chat_huid") String chatHuid);

    /**
     * 获取心电报告
     *
     * @param chatHuid
     * @return
     */
    @GET("echats/{chat_huid}/")
    Observable<Response<PatientsConsultChatModel>> getEcgChat(@Path("chat_huid") String chatHuid);

    /**
     * 获取绿色通道对话
     *
     * @param chatHuid
     * @return
     */
    @GET("gchats/{chat_huid}/")
    Observable<Response<PatientsConsultChatModel>> getGreenChat(@Path("chat_huid") String chatHuid);

    /**
     * 转诊绿色通道
     *
     * @param par
     * @return
     */
    @POST("gchats/")
    Observable<Response<OrderRespModel>> postGreenChat(@Body GreenPostBean par);

    /**
     * 发起报告
     *
     * @param par
     * @return
     */
    @POST("echats/")
    Observable<Response<OrderRespModel>> postEcgChat(@Body EcgPostBean par);

    /**
     * 提交意见反馈
     *
     * @param par
     * @return
     */
    @POST("feedbacks/")
    Observable<Response<PostOkModel>> postFeedback(@Body FeedBackBean par);

    /**
     * 呼叫紧急联系人
     *
     * @param par
     * @return
     */
    @POST("ices/calls/")
    Observable<Response<PostIceCallRespModel>> postIceCall(@Body PostIceCallModel par);

    /**
     * 添加紧急联系人
     *
     * @return
     */
    @FormUrlEncoded
    @POST("profile/ices/")
    Observable<Response<InsertContractModle>> createIceContract(@Field("sex") String sex,
                                                          @Field("name") String name,
                                                          @Field("phone") String phone,
                                                          @Field("relation") String relation);

    /**
     * 修改紧急联系人
     *
     * @return
     */
    @FormUrlEncoded
    @PATCH("profile/ices/{huid}/")
    Observable<Response<InsertContractPatchModel>> patchIceContract(@Path("huid") String huid,
                                                             @Field("name") String name,
                                                             @Field("phone") String phone);

    /**
     * 删除紧急联系人
     *
     * @param huid
     * @return
     */
    @DELETE("profile/ices/{huid}/")
    Observable<String> deleteIceContract(@Path("huid") String huid);

    /**
     * 获取紧急联系人列表
     *
     * @return
     */
    @GET("profile/ices/")
    Observable<Response<List<DangerContractBean>>> getDangerContracts();

    /**
     * 登陆
     *
     * @param body
     * @return
     */
    @POST("/account/login/")
    Observable<Response<PushModel>> login(@Body RequestBody body);


    /**
     * 获取团队信息
     *
     * @param teamHuid
     * @return
     */
    @GET("teams/{team_huid}/")
    Observable<Response<TeamBean>> getTeam(@Path("team_huid") String teamHuid);

    /**
     * 获取远程会诊对话
     *
     * @return
     */
    @GET("rchats/")
    Observable<Response<List<PatientsConsultChatModel>>> getRemoteChatsByPatient(@Query("patient_huid") String patientId, @Query("doctor_huid") String doctor_huid, @Query("order_huid") String order_huid);

    /**
     * 获取问诊对话
     *
     * @return
     */
    @GET("chats/")
    Observable<Response<List<PatientsConsultChatModel>>> getConsultChatsByPatient(@Query("patient_huid") String patientId, @Query("doctor_huid") String doctor_huid, @Query("order_huid") String order_huid);

    /**
     * 获取视频对话
     *
     * @return
     */
    @GET("vchats/")
    Observable<Response<List<PatientsConsultChatModel>>> getVideoChatsByPatient(@Query("patient_huid") String patientId, @Query("doctor_huid") String doctor_huid, @Query("order_huid") String order_huid);

    /**
     * 获取心电报告
     *
     * @return
     */
    @GET("echats/")
    Observable<Response<List<PatientsConsultChatModel>>> getEcgChatsByPatient(@Query("patient_huid") String patientId, @Query("doctor_huid") String doctor_huid, @Query("ecg_huid") String ecg_huid);

    /**
     * 获取绿色通道对话
     *
     * @return
     */
    @GET("gchats/")
    Observable<Response<List<PatientsConsultChatModel>>> getGreenChatsByPatient(@Query("patient_huid") String patientId, @Query("guider_huid") String doctor_huid, @Query("visit_huid") String visit_huid);

    /**
     * 获取订单信息
     *
     * @param orderHuid
     * @return
     */
    @GET("/orders/{huid}/")
    Observable<Response<OrderBean>> getOrder(@Path("huid") String orderHuid);

    /**
     * 获取心电统计
     *
     * @param patientHuid
     * @param start
     * @param end
     * @param interval
     * @return
     */
    @GET("patients/{patient_huid}/ecgstat/")
    Observable<Response<EcgStatBean>> getPatientEcgStat(@Path("patient_huid") String patientHuid,
                                                 @Query("start") int start,
                                                 @Query("end") int end,
                                                 @Query("interval") int interval);

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segments in the base URL. Relative paths such as "pushs/catalog/" in getPushCatalog
     * keep those segments instead. limit and offset are primitive ints, so they are always sent,
     * even as 0. To page, advance offset by limit: limit=20 with offset=0, then offset=20, and so
     * on. getPushMessagesByQuery calls the same "/pushs/" path but expects a plain List rather
     * than a PushMessageParentModel. The two methods therefore suit different response shapes and
     * are not interchangeable.
     */
    @GET("/pushs/")
    Observable<Response<PushMessageParentModel>> getPushMessages(@Query("type") String type,
                                                          @Query("limit") int limit,
                                                          @Query("offset") int offset
    );

    /**
     * 登陆
     *
     * @param body
     * @return
     */
    @POST("/account/login/")
    Observable<Response<PostOkModel>> loginAccount(@Body RequestBody body);


    /**
     * 获取订单信息
     *
     * @param limit
     * @param offset
     * @return
     */
    @GET("orders/")
    Observable<Response<PageBean<OrderBean>>> getOrders(@Query("limit") int limit,
                                                 @Query("offset") int offset,
                                                 @Query("ordering") String ordering);

    /**
     * 获取订单信息
     *
     * @param couponHuid
     * @return
     */
    @GET("orders/")
    Observable<Response<PageBean<OrderBean>>> getOrdersByCoupon(@Query("coupon_huid") String couponHuid,
                                                         @Query("limit") int limit,
                                                         @Query("offset") int offset,
                                                         @Query("ordering") String ordering);


    /**
     * 上传文件通用方法
     *
     * @param files
     * @return
     */
    @Multipart
    @POST("ecgs/upload/")
    Observable<Response<RealmPatientEcgObject>> uploadEcgFiles(@Part List<MultipartBody.Part> files);

    /**
     * 上传文件通用方法
     *
     * @param files
     * @return
     */
    @Multipart
    @POST("ecgs/upload/")
    Observable<Response<RealmPatientEcgObject>> uploadEcgFilesToMember(@Part List<MultipartBody.Part> files, @Query("member_huid") String memberHuid);


    /**
     * 创建服务单
     *
     * @param ecgHuid
     * @param body
     * @return
     */
    @POST("ecgs/{huid}/order/")
    Observable<Response<OrderRespModel>> createEcgOrder(@Path("huid") String ecgHuid, @Body RequestBody body);

    /**
     * 文件下载
     *
     * @param userHuid
     * @param ecgName
     * @return
     */
    @Streaming
    @GET("ecg/{user_huid}/{ecg_name}")
    Observable<ResponseBody> downloadEcg(@Path("user_huid") String userHuid, @Path("ecg_name") String ecgName);

    /**
     * 上传文件通用方法
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("ecgs/")
    @Streaming
    Observable<Response<RealmPatientEcgObject>> createEcg(@PartMap Map<String, RequestBody> map);

    /**
     * 注册用户
     *
     * @param par
     * @return
     */
    @POST("account/register/")
    Observable<Response<TokenInfoModel>> registerAccount(@Body EcgPostRegBean par);

    /**
     * 修改紧急救助信息
     *
     * @param params
     * @return
     */
    @PATCH("profile/ices/iceinfo/")
    Observable<Response<SimpleModel>> patchIceInfo(@Body IceInfoModel params);

    /**
     * 修改用户信息
     *
     * @param name
     * @param birthday
     * @param height
     * @param weight
     * @param sex
     * @return
     */
    @FormUrlEncoded
    @PATCH("account/")
    Observable<Response<EditableInfoPatchModle>> patchAccountInfo(@Field("name") String name,
                                                           @Field("birthday") String birthday,
                                                           @Field("height") int height,
                                                           @Field("weight") int weight,
                                                           @Field("sex") String sex
    );

    /**
     * 修改用户信息
     *
     * @param allergy
     * @param taboo
     * @param commonMedicine
     * @return
     */
    @FormUrlEncoded
    @PATCH("account/")
    Observable<Response<EditableInfoPatchModle>> patchAccountMedical(@Field("allergy") String allergy,
                                                              @Field("taboo") String taboo,
                                                              @Field("common_medicine") String commonMedicine
    );

    /**
     * 新增成员
     *
     * @param name
     * @param sex
     * @param birthday
     * @param image
     * @return
     */
    @FormUrlEncoded
    @POST("profile/members/")
    Observable<Response<UserMemberModel>> createMember(@Field("name") String name,
                                                @Field("sex") String sex,
                                                @Field("birthday") String birthday,
                                                @Field("image") int image
    );

    /**
     * 修改成员
     *
     * @param huid
     * @param name
     * @param sex
     * @param birthday
     * @param image
     * @return
     */
    @FormUrlEncoded
    @PATCH("profile/members/{huid}/")
    Observable<Response<UserMemberModel>> patchMember(@Path("huid") String huid,
                                               @Field("name") String name,
                                               @Field("sex") String sex,
                                               @Field("birthday") String birthday,
                                               @Field("image") int image
    );

    /**
     * 通过结束时间或者开始时间
     *
     * @param before
     * @param after
     * @return
     */
    @GET("rchats/messages/")
    Observable<Response<ChatMessagesModel>> getRemoteChatMessages(@Query("before") String before,
                                                           @Query("after") String after,
                                                           @Query("patient_huid") String patientId,
                                                           @Query("doctor_huid") String doctorId,
                                                           @Query("limit") String limit,
                                                           @Query("ordering") String order);

    /**
     * 通过结束时间或者开始时间
     *
     * @param before
     * @param after
     * @param chatId
     * @param patientId
     * @param doctorId
     * @return
     */
    @GET("chats/{chat_huid}/messages/")
    Observable<Response<ChatMessagesModel>> getChatMessages(@Path("chat_huid") String chatHuid,
                                                     @Query("before") String before,
                                                     @Query("after") String after,
                                                     @Query("chat_id") String chatId,
                                                     @Query("patient_huid") String patientId,
                                                     @Query("doctor_huid") String doctorId,
                                                     @Query("limit") int limit,
                                                     @Query("ordering") String order);

    /**
     * 通过结束时间或者开始时间
     *
     * @param before
     * @param after
     * @param patientId
     * @param doctorId
     * @return
     */
    @GET("gchats/{chat_huid}/messages/")
    Observable<Response<ChatMessagesModel>> getGreenChatMessages(@Path("chat_huid")String chatHuid,
                                                           @Query("before") String before,
                                                           @Query("after") String after,
                                                           @Query("chat_id") String chatId,
                                                           @Query("patient_huid") String patientId,
                                                           @Query("guider_huid") String doctorId,
                                                           @Query("limit") String limit,
                                                           @Query("ordering") String order

    );

    /**
     * 获取心电对话消息
     *
     * @param chatHuid
     * @param before
     * @param after
     * @param chatId
     * @param patientId
     * @param doctorId
     * @param limit     数量
     * @param order     排序
     * @return
     */
    @GET("echats/{chat_huid}/messages/")
    Observable<Response<ChatMessagesModel>> getEcgChatMessages(@Path("chat_huid") String chatHuid,
                                                        @Query("before") String before,
                                                        @Query("after") String after,
                                                        @Query("chat_id") String chatId,
                                                        @Query("patient_huid") String patientId,
                                                        @Query("doctor_huid") String doctorId,
                                                        @Query("limit") String limit,
                                                        @Query("ordering") String order);

    /**
     * 按条件获取视频咨询消息
     *
     * @param chatHuid
     * @param before
     * @param after
     * @param chatId
     * @param patientId
     * @param doctorId
     * @param limit     数量
     * @param order     排序
     * @return
     */
    @GET("vchats/{chat_huid}/messages/")
    Observable<Response<ChatMessagesModel>> getVideoChatMessages(@Path("chat_huid") String chatHuid,
                                                          @Query("before") String before,
                                                          @Query("after") String after,
                                                          @Query("chat_id") String chatId,
                                                          @Query("patient_huid") String patientId,
                                                          @Query("doctor_huid") String doctorId,
                                                          @Query("limit") String limit,
                                                          @Query("ordering") String order);


    /**
     * 添加心电备注
     *
     * @param ecgHuid
     * @param note
     * @return
     */
    @FormUrlEncoded
    @POST("ecgs/{huid}/note/")
    Observable<Response<AskReadResp>> addEcgNote(@Path("huid") String ecgHuid,
                                          @Field("note") String note);

    /**
     * 添加地址
     *
     * @param name
     * @param location
     * @param detail
     * @param aDefault
     * @param lat
     * @param lon
     * @param zip
     * @return
     */
    @FormUrlEncoded
    @POST("profile/addresses/")
    Observable<Response<AdressBean>> createAddress(@Field("name") String name,
                                            @Field("location") String location,
                                            @Field("detail") String detail,
                                            @Field("default") String aDefault,
                                            @Field("lat") String lat,
                                            @Field("lon") String lon,
                                            @Field("zip") String zip,
                                            @Field("addr_type") String addrType
    );

    /**
     * 更新地址
     *
     * @param name
     * @param location
     * @param detail
     * @param aDefault
     * @param lat
     * @param lon
     * @param zip
     * @param category
     * @return
     */
    @FormUrlEncoded
    @PATCH("profile/addresses/{huid}/")
    Observable<Response<Object>> patchAddress(@Path("huid") String huid,
                                       @Field("name") String name,
                                       @Field("location") String location,
                                       @Field("detail") String detail,
                                       @Field("default") String aDefault,
                                       @Field("lat") String lat,
                                       @Field("lon") String lon,
                                       @Field("zip") String zip,
                                       @Field("category") String category
    );


    /**
     * 修改密码
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("account/password/")
    Observable<Response<PostOkModel>> changePassword(@Field("client_id") String clientId,
                                              @Field("phone") String phone,
                                              @Field("captcha") String captcha,
                                              @Field("oldpw") String oldpw,
                                              @Field("newpw") String newpw
    );

    /**
     * 获取优惠券
     *
     * @param userHuid
     * @param search
     * @param purpose
     * @param amount
     * @param reuse
     * @return
     */
    @GET("coupons/")
    Observable<Response<List<CouponsBean>>> getCoupons(@Query("user_huid") String userHuid,
                                                @Query("search") String search,
                                                @Query("purpose") String purpose,
                                                @Query("amount") String amount,
                                                @Query("sender_huid") String senderHuid,
                                                @Query("team_huid") String teamHuid,
                                                @Query("reuse") boolean reuse);

    /**
     * 获取优惠券数量
     *
     * @param userHuid
     * @param purpose
     * @param amount
     * @param reuse
     * @return
     */
    @GET("coupons/count/")
    Observable<Response<CouponsCountBean>> getCouponCount(@Query("user_huid") String userHuid,
                                                   @Query("purpose") String purpose,
                                                   @Query("amount") String amount,
                                                   @Query("sender_huid") String senderHuid,
                                                   @Query("team_huid") String teamHuid,
                                                   @Query("reuse") boolean reuse);

    /**
     * 医院列表
     *
     * @param provId
     * @param cityId
     * @param isGreen
     * @return
     */
    @GET("assets/hospitals/")
    Observable<Response<List<HospitalModel>>> getHospitals(@Query("prov_id") String provId,
                                                    @Query("city_id") String cityId,
                                                    @Query("is_green") boolean isGreen
    );


    /**
     * Returns provinces, with is_green always sent as "true" or "false" because the parameter is a
     * primitive boolean. A province id from this list can be passed as prov_id to getCities. That
     * pair can then be passed, with the same is_green value, to getHospitals to narrow the
     * hospital list. Keeping is_green the same across the three calls keeps the choices consistent
     * with one another.
     */
    @GET("assets/provinces/")
    Observable<Response<List<ProvinceModel>>> getProvinces(@Query("is_green") boolean isGreen);

    @GET("assets/cities/")
    Observable<Response<List<ProvinceModel>>> getCities(@Query("prov_id") String provinceId,
                                                 @Query("is_green") boolean isGreen
    );

    /**
     * 获取就诊人
     *
     * @return
     */
    @GET("visitors/")
    Observable<Response<List<VisitorModel>>> getVisitors();


    /**
     * 搜索医生
     *
     * @param keyword
     * @param style
     * @param isPersonal
     * @param limit
     * @param offset
     * @return
     */
    @GET("doctors/search/")
    Observable<Response<PageBean<DoctorBean>>> searchDoctors(@Query("keyword") String keyword,
                                                      @Query("style") String style,
                                                      @Query("personal") boolean isPersonal,
                                                      @Query("limit") int limit,
                                                      @Query("offset") int offset);

    /**
     * 查看当前用户正在租借的硬件
     *
     * @param userHuid
     * @return
     */
    @GET("hwleases/current/")
    Observable<Response<RentStatusBean>> getRentStatus(@Query("user_huid") String userHuid);

    /**
     * 租借订单操作
     *
     * @param leaseHuid
     * @param action
     * @return
     */
    @POST("hwleases/{lease_huid}/{action}/")
    Observable<Response<PostOkModel>> closeRentStatus(@Path("lease_huid") String leaseHuid,
                                               @Path("action") String action);

    /**
     * 获取家庭关爱服务
     *
     * @param careId
     * @return
     */
    @GET("cares/{care_id}/")
    Observable<Response<FamilyItemBean>> getFamilyCare(@Path("care_id") String careId);

    /**
     * 删除关爱服务
     *
     * @param careId
     * @return
     */
    @DELETE("cares/{care_id}/")
    Observable<Response<PostOkModel>> deleteFamilyCare(@Path("care_id") String careId);

    /**
     * 获取关爱点赞信息
     *
     * @param likeId
     * @return
     */
    @GET("cares/likes/{like_id}/")
    Observable<Response<CareItemBean>> getCareLike(@Path("like_id") String likeId);

    /**
     * 获取关爱闹钟信息
     *
     * @param reminderId
     * @return
     */
    @GET("cares/reminders/{reminder_id}/")
    Observable<Response<CareItemBean>> getCareReminder(@Path("reminder_id") String reminderId);

    /**
     * 获取健康守护计划
     *
     * @param patientHuid
     * @param planType
     * @return
     */
    @GET("patients/{patient_huid}/healthguard/")
    Observable<Response<List<GuardPlanBean>>> getGuardPlans(@Path("patient_huid") String patientHuid,
                                                     @Query("plan_type") String planType);

    /**
     * 获取健康守护计划详情
     *
     * @param patientHuid
     * @param planId
     * @return
     */
    @GET("patients/{patient_huid}/healthguard/{plan_id}/")
    Observable<Response<GuardPlanBean>> getGuardPlan(@Path("patient_huid") String patientHuid,
                                              @Path("plan_id") String planId);


    /**
     * 激活计划
     *
     * @param patientHuid
     * @param par
     * @return
     */
    @Multipart
    @POST("patients/{patient_huid}/healthguard/active/")
    Observable<Response<PostOkModel>> activateHealthGuard(@Path("patient_huid") String patientHuid,
                                                   @PartMap Map<String, RequestBody> par);

    /**
     * 注销
     *
     * @return
     */
    @POST("account/logout/")
    Observable<Response<String>> logout();

    /**
     * 检查版本更新
     *
     * @param par
     * @return
     */
    @POST("version/")
    Observable<Response<CheckUpdateRespModel>> checkUpdate(@Body RequestBody par);


    /**
     * Takes no parameters and returns the ECG word list as a plain List. Unlike getEcgReferences,
     * it is not filtered by patient, so every caller receives the same query. Because the result
     * is wrapped in Response, an error status still emits, and body() is then null.
     */
    @GET("assets/ecgwords/")
    Observable<Response<List<EcgWord>>> getEcgWords();

    /**
     * 获取所有相关关注点
     *
     * @param patientId
     * @return
     */
    @GET("ecgs/references/")
    Observable<Response<List<EcgReference>>> getEcgReferences(@Query("patient_huid") String patientId);


    /**
     * 关注点反馈
     *
     * @param par
     * @return
     */
    @POST("ecgs/references/")
    Observable<Response<PostOkModel>> postEcgReference(@Body MultipartBody par);

    /**
     * 获取指定医师评论
     *
     * @param doctorId
     * @return
     */
    @GET("comments/")
    Observable<Response<List<DoctorCommentModel>>> getDoctorComments(@Query("doctor_huid") String doctorId);

    /**
     * 获取 交易订单
     *
     * @return
     */
    @GET("shops/deals/")
    Observable<Response<PageBean<ShopOrderBean>>> getShopDeals(@Query("deal_status") String deal_status,
                                                        @Query("limit") int limit,
                                                        @Query("offset") int offset);

    /**
     * 获取 交易订单
     *
     * @return
     */
    @GET("shops/deals/")
    Observable<Response<List<ShopOrderBean>>> getShopDealsByFilter(@Query("sku_huid") String sku_huid,
                                                            @Query("code") String code,
                                                            @Query("order_huid") String order_huid,
                                                            @Query("style") String style
    );

    /**
     * 获取设备租金
     *
     * @param channelHuid
     * @param hardwareType
     * @return
     */
    @GET("assets/channels/lease/")
    Observable<Response<RentAmountBean>> getChannelLease(@Query("channel_id") String channelHuid,
                                                  @Query("hw_type") String hardwareType);

    /**
     * 获取账户属性
     *
     * @return
     */
    @GET("account/")
    Observable<Response<EhPatientDetail>> getPatientAccount(@Query("style") String style);

    /**
     * 获取账户资金信息
     *
     * @return
     */
    @GET("account/fund/")
    Observable<Response<FundInfoBean>> getFundInfo();

    /**
     * 会诊评价
     *
     * @return
     */
    @FormUrlEncoded
    @POST("chats/{huid}/comment/")
    Observable<Response<ResetPwdRespModel>> postChatComment(@Path("huid") String chatHuid,
                                                     @Field("rank") int rank,
                                                     @Field("subranks") int subranks,
                                                     @Field("content") String content);

    /**
     * 从视频聊天中发送消息
     *
     * @param chatHuid
     * @param par
     * @return
     */
    @POST("vchats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postVideoChatMessage(@Path("chat_huid") String chatHuid,
                                                      @Body PostTxtMsgBean par);

    /**
     * 接诊支付
     *
     * @param visitHuid
     * @param paramsPar
     * @return
     */
    @POST("visits/{visit_huid}/pay/")
    Observable<Response<OrderRespModel>> payVisit(@Path("visit_huid") String visitHuid,
                                           @Body RequestBody paramsPar);

    /**
     * 获取最新版本
     *
     * @param platform
     * @param client
     * @return
     */
    @GET("version/lastest/")
    Observable<Response<CheckUpdateRespModel>> getLatestVersion(@Query("platform") String platform,
                                                         @Query("client") String client);


    /**
     * 执行视频对话操作
     *
     * @param par
     * @return
     */
    @POST("vchats/{chat_huid}/{action}/")
    Observable<Response<ChatItemModel>> postVideoChatAction(@Path("chat_huid") String chatHuid,
                                                     @Path("action") String action,
                                                     @Body PostActionBean par);

    /**
     * 从聊天中发送消息
     *
     * @param chatHuid
     * @return
     */
    @POST("vchats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postVideoChatMessageWithExt(@Path("chat_huid") String chatHuid,
                                                             @Query("to") String to,
                                                             @Query("target_type") String targetType,
                                                             @Query("ext") String ext,
                                                             @Body MultipartBody par);


    /**
     * 删除就诊人
     *
     * @param pk
     * @return
     */
    @DELETE("visitors/{pk}/")
    Observable<Response<Object>> deleteVisitor(@Path("pk") String pk);

    /**
     * 获取就诊人详情
     *
     * @param pk
     * @return
     */
    @GET("visitors/{pk}/")
    Observable<Response<VisitorModel>> getVisitor(@Path("pk") String pk);

    /**
     * 更新就诊人信息
     *
     * @return
     */
    @FormUrlEncoded
    @PATCH("visitors/{pk}/")
    Observable<Response<VisitorModel>> patchVisitor(@Path("pk") String pk,
                                             @Field("name") String name,
                                             @Field("sex") String sex,
                                             @Field("id_number") String id_number,
                                             @Field("phone") String phone
    );

    /**
     * 微信登陆
     *
     * @param code
     * @return
     */
    @POST("account/wechat/")
    Observable<Response<PostWXOkModel>> loginWechat(@Query("code") String code);

    /**
     * 获取二维码
     *
     * @param app
     * @param fun
     * @return
     */
    @POST("social/wechat/qrcode/{app}/{fun}/")
    Observable<Response<CareQrcodeBean>> getWechatQrcode(@Path("app") String app, @Path("fun") String fun);


    /**
     * 获取医生详情
     *
     * @param pk
     * @param style
     * @return
     */
    @GET("doctors/{huid}")
    Observable<Response<DoctorBean>> getDoctor(@Path("huid") String pk, @Query("style") String style);

    /**
     * 获取推荐医生
     *
     * @return
     */
    @GET("doctors/recommend/")
    Observable<Response<DoctorBean>> getRecommendedDoctor(@Query("ecg_huid") String ecgHuid);

    /**
     * 创建紧急救助服务订单
     *
     * @return
     */
    @POST("ices/")
    Observable<Response<OrderRespModel>> createIce(@Body RequestBody body);

    /**
     * 执行远程会诊操作
     *
     * @return
     */
    @POST("rchats/{chat_huid}/{action}/")
    Observable<Response<ResponseOKModel>> performRemoteChatAction(
            @Path("chat_huid") String chatHuid,
            @Path("action") String action
    );

    /**
     * 获取紧急救助注册服务
     *
     * @return
     */
    @GET("assets/services/?service_type=ICE_REGISTER")
    Observable<Response<List<AssetServiceRespModel>>> getIceRegisterServices();


    /**
     * 获取紧急联络人
     *
     * @return
     */
    @GET("ices/")
    Observable<Response<List<IceDetailModel>>> getIces();

    /**
     * 激活紧急联络人
     *
     * @return
     */
    @POST("ices/{reg_huid}/register/")
    Observable<Response<IceRegRespModel>> registerIce(@Path("reg_huid") String regHuid);

    /**
     * 关闭紧急联络人
     *
     * @return
     */
    @POST("ices/{reg_huid}/close/")
    Observable<Response<CloseIceRespModel>> closeIce(@Path("reg_huid") String regHuid);

    /**
     * 暂停紧急联络人
     *
     * @return
     */
    @POST("ices/{reg_huid}/stop/")
    Observable<Response<CloseIceRespModel>> stopIce(@Path("reg_huid") String regHuid);

    /**
     * 呼叫紧急联络人
     *
     * @return
     */
    @GET("ices/calls/")
    Observable<Response<List<IceCallModel>>> getIceCalls();

    /**
     * 获取紧急联络人呼叫的具体状态
     *
     * @return
     */
    @GET("ices/calls/{huid}/")
    Observable<Response<IceSrvStatusModel>> getIceCallStatus(@Path("huid") String huid);


    /*****************************************START->远程会诊相关******************************************************/

    /**
     * 创建远程群聊
     *
     * @param body
     * @return
     */
    @POST("rchats/")
    Observable<Response<OrderRespModel>> createRemoteChat(@Body RequestBody body);

    /**
     * 根据远程会诊时间
     *
     * @param attr
     * @param chatHuid
     * @return
     */
    @GET("rchats/{chat_huid}/{attr}/")
    Observable<Response<ConsultsTimeLeftModel>> getRemoteChatTimeLeft(@Path("chat_huid") String chatHuid,
                                                               @Path("attr") String attr);

    /**
     * 获取订单下的量测
     *
     * @param orderHuid
     * @return
     */
    @GET("visits/")
    Observable<Response<VisitSubBean>> getVisits(@Query("order_huid") String orderHuid,
                                          @Query("txn") String txn,
                                          @Query("status") String status,
                                          @Query("limit") int limit,
                                          @Query("offset") int offset

    );


    /******************************************START->图文咨询相关******************************************************/


    /**
     * 获取图文咨询时间
     *
     * @param attr
     * @param chatHuid
     * @return
     */
    @GET("chats/{chat_huid}/{attr}/")
    Observable<Response<ConsultsTimeLeftModel>> getConsultTimeLeft(@Path("chat_huid") String chatHuid,
                                                            @Path("attr") String attr);


    /**
     * 创建图文咨询聊天
     *
     * @param body
     * @return
     */
    @POST("chats/")
    Observable<Response<OrderRespModel>> createChat(@Body RequestBody body);


    /**
     * 执行图文咨询的状态修改
     *
     * @param chatHuid
     * @param action
     * @return
     */
    @POST("chats/{chat_huid}/{action}/")
    Observable<Response<ResponseOKModel>> performChatAction(@Path("chat_huid") String chatHuid,
                                                     @Path("action") String action);

    /******************************************END->图文咨询相关******************************************************/

    /**
     * 发送远程会诊消息
     *
     * @param par
     * @return
     */
    @POST("rchats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postRemoteChatMessage(@Path("chat_huid") String chatHuid,
                                                       @Body PostTxtMsgBean par);

    /**
     * 发送远程会诊消息
     *
     * @param par
     * @return
     */
    @POST("rchats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postRemoteChatMessageWithExt(@Path("chat_huid") String chatHuid,
                                                              @Query("to") String to,
                                                              @Query("target_type") String targetType,
                                                              @Query("ext") String ext,
                                                              @Body MultipartBody par);

    /**
     * 执行远程会诊操作
     *
     * @param par
     * @return
     */
    @POST("rchats/{chat_huid}/{action}/")
    Observable<Response<ChatItemModel>> postRemoteChatAction(@Path("chat_huid") String chatHuid,
                                                      @Path("action") String action,
                                                      @Body PostActionBean par);

    /*****************************************START->问诊相关******************************************************/

    /**
     * 发起聊天
     *
     * @return
     */
    @POST("chats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postChatMessage(@Path("chat_huid") String chatHuid,
                                                 @Body PostTxtMsgBean par);

    /**
     * 发送问诊消息
     *
     * @param par
     * @return
     */
    @POST("chats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postChatMessageWithExt(@Path("chat_huid") String chatHuid,
                                                        @Query("to") String to,
                                                        @Query("target_type") String targetType,
                                                        @Query("ext") String ext,
                                                        @Body MultipartBody par);

    /**
     * 执行问诊操作
     *
     * @return
     */
    @POST("chats/{chat_huid}/{action}/")
    Observable<Response<ChatItemModel>> postChatAction(@Path("chat_huid") String chatHuid,
                                                @Path("action") String action,
                                                @Body PostActionBean par);

    /**
     * This is the same ecgstat endpoint as getPatientEcgStat, but the range is given as
     * start_date, end_date and freq strings rather than the int start, end and interval
     * parameters. Because these parameters are Strings, a null value is left out of the query; the
     * int parameters of getPatientEcgStat are always sent. patientHuid fills the path segment, and
     * Retrofit percent-encodes it there.
     */
    @GET("patients/{patient_huid}/ecgstat/")
    Observable<Response<EcgStatBean>> getEcgStatByDate(@Path("patient_huid") String patientHuid,
                                                @Query("start_date") String startDate,
                                                @Query("end_date") String endDate,
                                                @Query("freq") String freq);

    /**
     * 执行绿色通道操作
     *
     * @param chatHuid
     * @param action
     * @param par
     * @return
     */
    @POST("gchats/{chat_huid}/{action}/")
    Observable<Response<ChatItemModel>> postGreenChatAction(@Path("chat_huid") String chatHuid,
                                                     @Path("action") String action,
                                                     @Body PostActionBean par);

    /**
     * 发送绿色通道消息
     *
     * @param chatHuid
     * @param par
     * @return
     */
    @POST("gchats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postGreenChatMessage(@Path("chat_huid") String chatHuid,
                                                      @Body PostTxtMsgBean par);

    @POST("gchats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postGreenChatMessageWithExt(@Path("chat_huid") String chatHuid,
                                                             @Query("to") String to,
                                                             @Query("target_type") String targetType,
                                                             @Query("ext") String ext,
                                                             @Body MultipartBody par);

    /**
     * 获取绿色通道时间
     *
     * @param chatHuid
     * @param attr
     * @return
     */
    @GET("gchats/{chat_huid}/{attr}/")
    Observable<Response<ConsultsTimeLeftModel>> getGreenChatTimeLeft(@Path("chat_huid") String chatHuid,
                                                              @Path("attr") String attr);

    /**
     * 创建团队对话
     *
     * @param body
     * @return
     */
    @POST("tchats/")
    Observable<Response<OrderRespModel>> createTeamChat(@Body RequestBody body);

    @POST("tchats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postTeamChatMessage(@Path("chat_huid") String chatHuid,
                                                     @Body PostTxtMsgBean par);

    /**
     * 执行团队对话操作
     *
     * @param chatHuid
     * @param action
     * @param par
     * @return
     */
    @POST("tchats/{chatHuid}/{action}/")
    Observable<Response<ChatItemModel>> postTeamChatAction(@Path("chatHuid") String chatHuid,
                                                    @Path("action") String action,
                                                    @Body PostActionBean par);

    /**
     * 执行团队对话操作
     *
     * @param chatHuid
     * @param action
     * @return
     */
    @POST("tchats/{chatHuid}/{action}/")
    Observable<Response<SimpleResponseMessageModel>> performTeamChatAction(@Path("chatHuid") String chatHuid,
                                                                    @Path("action") String action);

    /**
     * 获取团队对话时间
     *
     * @param chatHuid
     * @param attr
     * @return
     */
    @GET("tchats/{chat_huid}/{attr}/")
    Observable<Response<ConsultsTimeLeftModel>> getTeamChatTimeLeft(@Path("chat_huid") String chatHuid,
                                                             @Path("attr") String attr);

    /**
     * Posts to the same team chat messages path as postTeamChatMessage, but takes a prebuilt
     * MultipartBody plus to, target_type and ext query parameters instead of a PostTxtMsgBean. The
     * caller chooses between the two by the kind of payload it has. The content type then follows
     * that choice: the converter's type for the bean, or the multipart body's own type here.
     */
    @POST("tchats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postTeamChatMessageWithExt(@Path("chat_huid") String chatHuid,
                                                            @Query("to") String to,
                                                            @Query("target_type") String targetType,
                                                            @Query("ext") String ext,
                                                            @Body MultipartBody par);

    /**
     * 发送心电对话消息
     *
     * @param chatHuid
     * @param par
     * @return
     */
    @POST("echats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postEcgChatMessage(@Path("chat_huid") String chatHuid, @Body PostTxtMsgBean par);

    /**
     * 发送心电对话消息
     *
     * @param chatHuid
     * @param par
     * @return
     */
    @POST("echats/{chat_huid}/messages/")
    Observable<Response<ChatItemModel>> postEcgChatMessageWithExt(@Path("chat_huid") String chatHuid, @Query("to") String to, @Query("target_type") String targetType, @Query("ext") String ext, @Body MultipartBody par);

    /**
     * 更新心电备注
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ecgs/{huid}/note/")
    Observable<Response<CloseIceRespModel>> updateEcgNote(@Path("huid") String ecgHuid, @Field("note") String note);

    /**
     * 执行心电对话操作
     *
     * @param chatHuid
     * @param action
     * @param par
     * @return
     */
    @POST("echats/{chat_huid}/{action}/")
    Observable<Response<ChatItemModel>> postEcgChatAction(@Path("chat_huid") String chatHuid, @Path("action") String action, @Body PostActionBean par);

    /**
     * 执行心电对话操作
     *
     * @param chatHuid
     * @param action
     * @return
     */
    @POST("echats/{chat_huid}/{action}/")
    Observable<Response<ResponseOKModel>> performEcgChatAction(@Path("chat_huid") String chatHuid, @Path("action") String action);

    /**
     * 修改心电对话状态
     *
     * @param chatHuid
     * @param action
     * @return
     */
    @POST("echats/{chat_huid}/{action}/")
    Observable<Response<ResponseOKModel>> updateEcgChatStatus(@Path("chat_huid") String chatHuid, @Path("action") String action);

    /**
     * 获取心电对话时间
     *
     * @param chatHuid
     * @param attr
     * @return
     */
    @GET("echats/{chat_huid}/{attr}/")
    Observable<Response<ConsultsTimeLeftModel>> getEcgChatTimeLeft(@Path("chat_huid") String chatHuid, @Path("attr") String attr);


    /**
     * 创建心电对话
     *
     * @param par
     * @return
     */
    @POST("echats/")
    Observable<Response<OrderRespModel>> createEcgChat(@Body RequestBody par);


    /**
     * 解绑硬件
     *
     * @return
     */
    @POST("profile/hardwares/unbind/")
    Observable<Response<PostOkModel>> unbindHardware();

    /**
     * 绑定硬件
     *
     * @param hwcode
     * @return
     */
    @FormUrlEncoded
    @POST("profile/hardwares/")
    Observable<Response<Object>> bindHardware(@Field("hwcode") String hwcode);


    /**
     * 创建视频聊天室
     *
     * @param par
     * @return
     */
    @POST("vchats/")
    Observable<Response<OrderRespModel>> createVideoChat(@Body RequestBody par);

    /**
     * 获取视频对话时间
     *
     * @param chatHuid
     * @param attr
     * @return
     */
    @GET("vchats/{chat_huid}/{attr}/")
    Observable<Response<ConsultsTimeLeftModel>> getVideoChatTimeLeft(@Path("chat_huid") String chatHuid,
                                                              @Path("attr") String attr);

    /**
     * 执行视频对话操作
     *
     * @param chatHuid
     * @param action
     * @return
     */
    @POST("vchats/{chat_huid}/{action}/")
    Observable<Response<ResponseOKModel>> performVideoChatAction(@Path("chat_huid") String chatHuid,
                                                          @Path("action") String action);

    /**
     * 获取当前硬件
     *
     * @return
     */
    @GET("profile/hardwares/current/")
    Observable<Response<EquipmentModle>> getCurrentHardware();

    /**
     * 创建硬件租借订单
     *
     * @param param
     * @return
     */
    @POST("hwleases/")
    Observable<Response<OrderRespModel>> createHardwareLease(@Body RequestBody param);

    /**
     * 获取关爱列表
     *
     * @param options
     * @return
     */
    @GET("cares/")
    Observable<Response<List<FamilyItemBean>>> getCares(@QueryMap Map<String, String> options);

    /*******************************************用户部分开始*****************************************************/

    /**
     * 获取用户就诊人列表
     *
     * @return
     */
    @GET("profile/members/")
    Observable<Response<List<UserMemberModel>>> getMembers();

    /**
     * 获取服务列表
     *
     * @param doctorHuid
     * @return
     */
    @GET("doctors/{doctor_huid}/services/")
    Observable<Response<List<ServiceModel>>> getDoctorServices(@Path("doctor_huid") String doctorHuid);


    /**
     * 获取优惠券
     *
     * @param search
     * @param serialno
     * @return
     */
    @GET("coupons/")
    Observable<Response<List<CouponsBean>>> searchCoupons(@Query("search") String search,
                                                   @Query("serialno") String serialno
    );

    /**
     * 关闭交易订单
     */
    @POST("shops/deals/{huid}/close/")
    Observable<Response<PostOkModel>> closeShopDeal(@Path("huid") String huid);

    /**
     * 兑换
     *
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("shops/deals/redeem/")
    Observable<Response<CouponsBean>> redeemShopDeal(@Field("code") String code);

    /**
     * Deletes a profile member and always sends force as "true" or "false", because the parameter
     * is a primitive boolean. This request therefore differs from deleteMemberByHuid.
     * deleteMember(huid, false) sends ?force=false, while deleteMemberByHuid(huid) sends no force
     * parameter at all. The reply is read as a SimpleResponseMessageModel whatever the status.
     */
    @DELETE("profile/members/{huid}/")
    Observable<Response<SimpleResponseMessageModel>> deleteMember(@Path("huid") String huid,
                                                           @Query("force") boolean force
    );

    /**
     * Sends the same DELETE to profile/members/{huid}/ as deleteMember, but with no query string.
     * Whatever the server does when force is absent is what happens here. Callers that need an
     * explicit force value must use deleteMember instead.
     */
    @DELETE("profile/members/{huid}/")
    Observable<Response<SimpleResponseMessageModel>> deleteMemberByHuid(@Path("huid") String huid
    );

    /**
     * 删除心电
     *
     * @param huid
     * @param force
     * @return
     */
    @DELETE("ecgs/{huid}/")
    Observable<Response<SimpleResponseMessageModel>> deleteEcg(@Path("huid") String huid,
                                                        @Query("force") boolean force
    );

    /**
     * 创建相关建档
     *
     * @param par
     * @return
     */
    @Multipart
    @POST("profile/records/")
    Observable<Response<PatientCaseBean>> createPatientRecord(@PartMap Map<String, RequestBody> par);

    /**
     * 创建接诊
     *
     * @return
     */
    @Multipart
    @POST("visits/")
    Observable<Response<PostVisitsRespModel>> createVisit(@PartMap Map<String, RequestBody> par);


    /**
     * 获取首页数据
     *
     * @param start
     * @param end
     * @param type
     * @return
     */
    @GET("profile/home/")
    Observable<Response<HomeBean>> getHome(
            @Query("ecg_stat_start") String start,
            @Query("ecg_stat_end") String end,
            @Query("plan_type") String type
    );

    /**
     * 创建订单
     *
     * @return
     */
    @POST("shops/deals/")
    Observable<Response<OrderRespModel>> createShopDeal(@Body RequestBody body);

    /**
     * 获取商品列表
     *
     * @return
     */
    @GET("shops/products/")
    Observable<Response<List<ShopCardBean>>> getShopProducts();

    /**
     * 获取商品详情
     *
     * @param pk
     * @return
     */
    @GET("shops/products/{huid}/")
    Observable<Response<ShopCardDetailBean>> getShopProduct(@Path("huid") String pk);


    /**
     * Fetches one shop deal by its huid, parsed as the same ShopOrderBean that getShopDeals
     * returns in pages and getShopDealsByFilter returns as a list. The same huid is the one
     * closeShopDeal takes to close that deal. The path is relative, so it resolves under the base
     * URL's path.
     */
    @GET("shops/deals/{huid}/")
    Observable<Response<ShopOrderBean>> getShopDeal(@Path("huid") String pk);

    /**
     * 执行关爱操作
     *
     * @param careId
     * @param action
     * @return
     */
    @POST("cares/{care_id}/{action}/")
    Observable<Response<PostOkModel>> performCareAction(@Path("care_id") String careId, @Path("action") String action);

    /**
     * 获取推送分类
     *
     * @return
     */
    @GET("pushs/catalog/")
    Observable<Response<List<PushMessageModel>>> getPushCatalog();

    /**
     * 关闭接诊
     *
     * @param pk
     * @return
     */
    @POST("visits/{visit_huid}/close/")
    Observable<Response<OrderRespModel>> closeVisit(@Path("visit_huid") String pk);

    /**
     * 按条件获取推送消息
     *
     * @return
     */
    @GET("/pushs/")
    Observable<Response<List<PushMessageModel>>> getPushMessagesByQuery(@QueryMap Map<String, String> par);

    /**
     * 获取地址
     *
     * @return
     */
    @GET("profile/addresses/")
    Observable<Response<List<AdressBean>>> getAddresses();


    /**
     * 删除地址
     *
     * @param huid
     * @return
     */
    @DELETE("profile/addresses/{huid}/")
    Observable<Response<Object>> deleteAddress(@Path("huid") String huid);

    /**
     * 获取当前订单团队
     *
     * @param orderHuid
     * @param patientHuid
     * @return
     */
    @GET("tchats/")
    Observable<Response<List<PatientsConsultChatModel>>> getTeamChatsByOrder(@Query("order_huid") String orderHuid,
                                                                      @Query("patient_huid") String patientHuid,
                                                                      @Query("team_huid") String teamHuid);

    /**
     * 获取所有团队
     *
     * @return
     */
    @GET("teams/")
    Observable<Response<List<TeamLeaderBean>>> getTeams();

    /**
     * 修改接诊
     *
     * @return
     */
    @PATCH("visits/{visit_huid}/")
    Observable<Response<CloseIceRespModel>> patchVisit(@Path("visit_huid") String huid,
                                                @Body PatchCommandModel par);


    /**
     * 搜索心电工单
     *
     * @return
     */
    @GET("ecgworks/search/")
    Observable<Response<List<EcgWorkOrderModel>>> searchEcgWorkOrders(@Query("order_huid") String orderHuid);


    /**
     * 获取心电服务
     *
     * @return
     */
    @GET("ecgs/services/")
    Observable<Response<List<EcgServiceModel>>> getEcgServices();


    /**
     * 获取心电详情
     *
     * @param ecgHuid
     * @return
     */
    @GET("ecgs/{huid}/")
    Observable<Response<EcgDetailModel>> getEcgDetail(@Path("huid") String ecgHuid);

    /**
     * 获取心电
     *
     * @param ecgHuid
     * @return
     */
    @GET("ecgs/{huid}/")
    Observable<Response<RealmPatientEcgObject>> getEcg(@Path("huid") String ecgHuid);

    /**
     * 获取心电海报
     *
     * @param ecgHuid
     * @return
     */
    @GET("ecgs/{huid}/poster/")
    Observable<Response<String>> getEcgPoster(@Path("huid") String ecgHuid);


    /**
     * 关闭心电订单
     *
     * @return
     */
    @POST("ecgs/{huid}/closeorder/")
    Observable<Response<SimpleResponseMessageModel>> closeEcgOrder(@Path("huid") String userHuid);

    /**
     * 获取团队医生
     *
     * @return
     */
    @GET("teams/{team_huid}/doctors/")
    Observable<Response<List<TeamDoctorsBean>>> getTeamDoctors(@Path("team_huid") String teamHuid);

    /**
     * 获取最优优惠券
     *
     * @return
     */
    @GET("/coupons/best/")
    Observable<Response<CouponsBean>> getBestCoupon(@Query("user_huid") String userHuid,
                                             @Query("purpose") String purpose,
                                             @Query("amount") String amount,
                                             @Query("sender_huid") String senderHuid
    );

    /**
     * 获取团队最优优惠券
     *
     * @param userHuid
     * @param purpose
     * @param amount
     * @param senderHuid
     * @param teamHuid
     * @return
     */
    @GET("/coupons/best/")
    Observable<Response<CouponsBean>> getBestCouponForTeam(@Query("user_huid") String userHuid,
                                                    @Query("purpose") String purpose,
                                                    @Query("amount") String amount,
                                                    @Query("sender_huid") String senderHuid,
                                                    @Query("team_huid") String teamHuid
    );

    /**
     * 获取团队对话消息
     *
     * @return
     */
    @GET("tchats/{chat_huid}/messages/")
    Observable<Response<ChatMessagesModel>> getTeamChatMessages(@Path("chat_huid") String chatHuid,
                                                         @Query("before") String before,
                                                         @Query("after") String after,
                                                         @Query("team_chat_id") String chatId,
                                                         @Query("patient_huid") String patientHuid,
                                                         @Query("team_huid") String teamHuid,
                                                         @Query("limit") int limit,
                                                         @Query("ordering") String ordering
    );

    /**
     * 获取心电列表
     *
     * @return
     */
    @GET("ecgs/")
    Observable<Response<PageBean<RealmPatientEcgObject>>> getEcgs(@Query("user_huid") String userHuid,
                                                           @Query("member_huid") String memberHuid,
                                                           @Query("result_type") String resultType,
                                                           @Query("limit") int limit,
                                                           @Query("offset") int offset,
                                                           @Query("ordering") String ordering
    );

    /**
     * 获取时间范围内的心电
     *
     * @return
     */
    @GET("ecgs/")
    Observable<Response<List<RealmPatientEcgObject>>> getEcgsInRange(@Query("user_huid") String userHuid,
                                                              @Query("start") String start,
                                                              @Query("end") String end
    );

    /**
     * 获取病历类型
     */
    @GET("assets/medrecordtypes/")
    Observable<Response<List<Map<String, String>>>> getMedRecordTypes();

    /**
     * 获取病历
     *
     * @return
     */
    @GET("profile/records/")
    Observable<Response<List<PatientCaseBean>>> getPatientRecords(@Query("patient_huid") String userHuid);

    /**
     * 删除档案
     *
     * @param huid
     * @return
     */
    @DELETE("profile/records/{huid}/")
    Observable<Response<PostOkModel>> deletePatientRecord(@Path("huid") String huid);

    /**
     * 更新病历
     *
     * @return
     */
    @Multipart
    @POST("profile/records/{huid}/")
    Observable<Response<PatientCaseBean>> updatePatientRecord(@Path("huid") String huid, @PartMap Map<String, RequestBody> par);

}
