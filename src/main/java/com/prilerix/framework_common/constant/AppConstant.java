/*
 * Shared constants for the apps: server and file URLs, status and service code strings, entry
 * codes, delays, payment and share keys, preference-file names, storage paths and OkHttp media
 * types. Every field is implicitly public static final. Int and literal String values are inlined
 * into callers when they compile. The URL, MediaType and storage-path fields are computed once,
 * when the interface is first initialized. Reading any one of them runs every such initializer,
 * including the external-storage lookups.
 */
package com.prilerix.framework_common.constant;

import android.os.Environment;

import okhttp3.MediaType;

public interface AppConstant {
    /**
     * A compile-time false, so the compiler may drop branches guarded by it, and changing it needs
     * every caller rebuilt.
     */
    boolean SHOW_LOG = false;

    /**
     * Each URL is whatever ApiConstants.host returns for its literal, fixed at interface
     * initialization. The chat and avatar bases end in a slash, so a file name is appended
     * directly.
     */
    String CHATFILE = ApiConstants.host("http://files.vendor.example/chat/");
    String AVATAR = ApiConstants.host("http://files.vendor.example/user/");
    String BASE_FILE_URL = ApiConstants.host("http://files.vendor.example/");//文件服务器
    String LITERATURE_IMAGE_URL = ApiConstants.host("http://files.vendor.example/public/journal/");//期刊图片
    /**
     * Display titles for five work states, kept as plain text rather than resources.
     */
    String TITLE_ONGOING = "进行中";
    String TITLE_CHAT = "待咨询";
    String TITLE_REPORT = "待读图";
    String TITLE_CHECK = "待审核";
    String TITLE_DONE = "已完成";
    String STYLE_RELATION = "relation";
    String ACCOUNT_STYLE_INFO = "info";
    String OPEN_KARDIA = "openkardia";
    String ISNOTSHOWLAYER = "isNotShowLayer";

    String CREATE_CAPTCHA = ApiConstants.host("http://api.vendor.example/captcha/");
    String TOKEN_REFRESH = ApiConstants.host("http://api.vendor.example/token/refresh/");

    String VISIBLE_ALL = "ALL";
    String VISIBLE_VIP = "VIP";

    String PATIENT_APK_URL = ApiConstants.host("http://download.vendor.example/download/patient");
    String ECG_URL = ApiConstants.host("http://download.vendor.example/download/ecg");
    String ECGS = ApiConstants.host("http://api.vendor.example/ecgs/");
    int ECG_VERSIONCODE = 93;

    String COUPON_TYPE_TIME = "TIME";//时长
    String COUPON_TYPE_CASH = "CASH";//现金
    String COUPON_TYPE_RATE = "RATE";//概率

    String GREEN_CHAT_RESERVE = "RESERVE";//待受理
    String GREEN_CHAT_RECEIVE = "RECEIVE";//已受理
    String GREEN_CHAT_CONFIRM = "CONFIRM";//已远程
    String GREEN_CHAT_FINISH = "FINISH";//咨询完成
    String GREEN_CHAT_REJECT = "REJECT";//导诊拒绝
    String GREEN_CHAT_FAIL = "FAIL";//已关闭（付款失败）
    String GREEN_CHAT_CANCEL = "CANCEL";//待关闭
    String GREEN_CHAT_CLOSE = "CLOSE";//已关闭

    /**
     * 从患者(待咨询切入)
     */
    int FROM_CHATTING = 30;
    /**
     * Entry codes step by 10 from 30 to 100, with 1000 meaning no origin. All of them differ from
     * each other and from PATIENT_BLACK_LIST (10) and PATIENT_FRAGMENT (20), so a new code needs
     * an unused number to stay distinguishable.
     */
    int FROM_CONSULT_VIP_FRAGMENT = 40;
    /**
     * 从VIP页面切入
     */
    int FROM_VIP_ACTIVITY = 50;

    /**
     * 从黑名单页面切入
     */
    int FROM_BLACK_ACTIVITY = 60;

    /**
     * 从通讯录页面切入
     */
    int FROM_CONTACT_ACTIVITY = 70;

    /**
     * 从主页面切入
     */
    int HOME_FRAGMENT = 80;

    /**
     * 从成员列表切入
     */
    int MEMBER_LIST = 90;
    /**
     * 从添加成员切入
     */
    int INSERT_MEMBER = 100;
    /**
     * 不从任何地方切入
     */
    int FROM_NO_SHOW = 1000;


    /**
     * 启动心电开屏时间间隔
     */
    int STARTKARDIA_DELAY_TIME = 60;

    /**
     * 执行心电时延迟30s跳到短视频
     */
    int DELAYTIME_TO_VIDEO = 30000;

    /**
     * 任务启动心电默认停留5s跳至主页
     */
    int DELAYTIME_TO_HOME = 5000;

    /**
     * 我的页面的visitor右跳转到黑名单界面
     */
    int PATIENT_BLACK_LIST = 10;

    /**
     * 导诊和app首页fragment切换
     */
    int PATIENT_FRAGMENT = 20;

    /**
     * Match these exactly, since "CHAT" is also a substring of RCHAT, ECHAT and VCHAT.
     */
    String SERVICE_CHAT = "CHAT";
    String SERVICE_REPORT = "ECG_REPORT";
    String SERVICE_RCHAT = "RCHAT";
    String SERVICE_ECHAT = "ECHAT";
    String SERVICE_VCHAT = "VCHAT";
    String SERVICE_CHECK = "ECG_CHECK";

    /**
     * Chat actions are lowercase while service codes are uppercase, and String.equals is
     * case-sensitive.
     */
    String CHAT_ACTION_SEND = "send";
    String CHAT_ACTION_RECALL = "recall";
    String CHAT_ACTION_REJECT = "reject";
    String CHAT_ACTION_DROP = "drop";

    String PAY_TYPE_ALI = "ALI_APP";
    String PAY_TYPE_WX = "WX_APP";
    String PAY_TYPE_NO = "NO_PAY";//无

    String WITHDRAWAL_QUESTION = ApiConstants.host("http://api.vendor.example/static/pages/help/withdraw.html");//患者点击提现问题

    String AGREEMENT_GUIDER = ApiConstants.host("http://api.vendor.example/agreements/doctor/");//医生签署电子协议
    String ICE_AGREEMENT = ApiConstants.host("http://api.vendor.example/ices/aidinfo/");//安护电子协议
    String SHARE_IMAGE = "image";
    String SHARE_TEXT = "text";
    String SHARE_URL = "share_url";
    /**
     * Starts with "@", so it is appended straight to a bare account name, e.g. "abc" +
     * EMAIL_SUFFIX.
     */
    String EMAIL_SUFFIX = "@vendor.example";
    String EXHIBITION = "exhibition";
    /**
     * Ends in a slash, so relative API paths are appended without a separator.
     */
    String BASE_URL_VALUE = ApiConstants.host("http://api.vendor.example/");
    /**
     * Holds the same String reference as BASE_FILE_URL, so the two can never differ.
     */
    String BASE_FILE_URL_VALUE = BASE_FILE_URL;
    /**
     * The prefix keeps its trailing space, so concatenating a token gives a header value such as
     * "bearer abc123".
     */
    String AUTH_HEADER = "Authorization";
    String AUTH_HEADER_VALUE_TILTE = "bearer ";
    String AUTHED = "AUTHED";
    String TELEPHONE = "4000000000";

    /**
     * Release mode codes; none of them uses the value 1.
     */
    int DEFAULT = 0;
    int RELEASE_DEVELOP = 2;
    int RELEASE_DE_HENG = 3;
    int RELEASE_SECONDS = 4;
    /**
     * A whole number of seconds, not milliseconds.
     */
    int NET_TIME_OUT_SECONDS = 15;
    String PLATFORM = "android";
    String DOCTOR_APPLICATION_ID = "com.prilerix.doctor";
    String PATIENT_APPLICATION_ID = "com.prilerix.patient";
    String ADMIN_APPLICATION_ID = "com.prilerix.edtadmin";

    /**
     * One preference file per role. Names must stay distinct, or two roles would read and write
     * the same stored settings.
     */
    String ADMIN_SP_NAME = "admin";//管理员偏好设置名
    String DOCTOR_SP_NAME = "doctor";//医生偏好设置名
    String PATIENT_SP_NAME = "patient";//患者偏好设置名
    String CUSTOMER_SP_NAME = "guider";//导医偏好设置名
    String SELLER_SP_NAME = "seller";//销售管理偏好设置名

    int NUM_LIMIT = 5;//判断患者去心电前的状态的阈值

    /**
     * Relative directories with a leading and trailing "/", for appending to a storage root as
     * FILE_ECG does.
     */
    String A_ADMIN = "/vendorapp/admin/";
    String D_DOCTOR = "/vendorapp/doctor/";
    String P_PATIENT = "/vendorapp/patient/";
    String FILE = "/vendorapp/";
    String D_IMAGE = "/vendorapp/doctor/image/";
    String P_IMAGE = "/vendorapp/patient/image/";
    String A_IMAGE = "/vendorapp/admin/image/";
    String IMAGE = "/vendorapp/image/";
    String D_AUDIO = "/vendorapp/doctor/audio/";
    String P_AUDIO = "/vendorapp/patient/audio/";
    String A_AUDIO = "/vendorapp/admin/audio/";
    String AUDIO = "/vendorapp/audio/";

    String A_ECG = "/vendorapp/admin/ecg/";
    String P_ECG = "/vendorapp/patient/ecg/";
    String D_PATIENT_ECG = "/vendorapp/doctor/ecg/";
    /**
     * Unlike its siblings it has no trailing slash, so a file name joined to it needs its own
     * separator.
     */
    String D_LOCAL_ECG = "/vendorapp/doctor/localecg";



    String UTF_8 = "utf-8";

    /**
     * The JSON type carries charset utf-8, so OkHttp encodes String bodies created with it as
     * UTF-8. The other types carry no charset.
     */
    MediaType MEDIA_TYPE_JSON
            = MediaType.parse("application/json; charset=utf-8");
    MediaType MEDIA_TYPE_JPG
            = MediaType.parse("image/jpeg");
    MediaType MEDIA_TYPE_TEXT
            = MediaType.parse("text/plain");
    MediaType MEDIA_TYPE_PNG
            = MediaType.parse("image/png");
    //意见反馈的类型
    MediaType MEDIA_TYPE_PDF
            = MediaType.parse("application/pdf");

    //上传文件的类型
    MediaType MEDIA_TYPE_EDF
            = MediaType.parse("edf");

    /**
     * Same text as AUTH_HEADER_VALUE_TILTE, trailing space included.
     */
    String authHeaderValueTilte = "bearer ";
    /**
     * Each APK path is the external storage root, read once at initialization, plus "/downloads/"
     * and a file name. A later change of storage root is not reflected.
     */
    String F_DOCTOR_APK = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/downloads/edtda.apk";
    String F_PATIENT_APK = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/downloads/edtpa.apk";
    String F_ECG_APK = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/downloads/" + "ECG.apk";
    String F_ADMIN_APK = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/downloads/edtma.apk";
    String F_SELLER_APK = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/downloads/edtas.apk";
    String F_GUIDER_APK = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/downloads/edtmg.apk";
    /**
     * Resolves to the storage root plus the same "/vendorapp/" as FILE.
     */
    String FILE_ECG = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/vendorapp/";
    /**
     * Article page base ending in a slash, so an article key is appended directly.
     */
    String LIERATURE_DETAIL_URL = ApiConstants.host("http://api.vendor.example/articles/page/");//期刊内容



}
