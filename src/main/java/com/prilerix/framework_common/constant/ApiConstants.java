/*
 * Collects the fixed request paths, HTTP status codes, media types, order-type codes and key names
 * used across the app. Some paths already start with BASE_URL, while others are relative and get
 * joined elsewhere. All fields are implicit constants, and the full URLs are built once when the
 * interface is first initialised. host is the only logic: it lets a system property redirect a
 * full URL to another backend without changing these values.
 */
package com.prilerix.framework_common.constant;

import okhttp3.MediaType;

public interface ApiConstants {
    /**
     * The same "patient" string appears again as APP_TYPE. The two are separate constants, so
     * changing one does not change the other.
     */
    public static final String USERTYPE = "patient";
    //基本请求URL
    public static final String BASE_URL = "http://api.service.example/";

    /** A URL that the code names, on the host of the app.backend setting when it is set (e.g. http://127.0.0.1:8765/). */
    static String host(String url) {
        // Reads the system property on every call, so a value set later still takes effect. When
        // the property is absent, the URL comes back unchanged.
        String backend = System.getProperty("app.backend");
        // The pattern matches http or https, the host and any port, up to and including the first
        // slash, so the property value should end with a slash or it will run into the path. A
        // relative path such as ACCOUNT_LOGOUT has no scheme and is returned unchanged. Matcher
        // replacement rules treat any '$' or '\' in the property value as special.
        return backend == null ? url : url.replaceFirst("^https?://[^/]+/", backend);
    }
    //注册请求
    public static final String REGISTER = BASE_URL + "account/register/";
    //登录请求
    public static final String LOGIN = BASE_URL + "account/login/";
    //Token身份验证Value
    public static final String AUTH_HEADER_VALUE = "Authorization";
    /**
     * Ends in a space, so a token can be appended directly. The preceding constant holds the
     * standard HTTP header name, not a value.
     */
    public static final String authHeaderValueTilte = "bearer ";

    public static final int ASK_CHAR_LIMIT = 10;

    /**
     * 200, 201, 204 and 401 are the standard HTTP codes for OK, Created, No Content and
     * Unauthorized.
     */
    public static final int CONNECT_SUCCESS = 200;
    public static final int CREATE_SUCCESS = 201;
    public static final int DELETE_SUCCESS = 204;
    public static final int COUNPON_SUCCESS = 255;
    public static final int TOKEN_OVERDUE = 401;

    /**
     * Has no modifiers, but as an interface field it is still public, static and final.
     */
    String LOG_FILENAME = "log.txt";
    String LOG_DIRPATH = "/log";
    //获取用户信息接口
    public static final String ACCOUNT_INFO = BASE_URL + "account/";
    //验证码接口
    public static final String CREATE_CAPTCHA = BASE_URL + "captcha/";
    // token 请求
    public static final String TOKEN = BASE_URL + "token/";
    // token 刷新
    public static final String TOKEN_REFRESH = BASE_URL + "token/refresh/";
    // 找回密码请求
    public static final String FIND_PWD = BASE_URL + "account/password/reset/";
    // 用户退出
    public static final String ACCOUNT_LOGOUT = "account/logout/";
    // 常用联系人获取
    public static final String CONTACTS = BASE_URL + "contacts/";
    //医生相关
    public static final String DOCTOR = "doctors/";
    /**
     * Relative path with no BASE_URL prefix, so it is joined to a base elsewhere. host leaves it
     * as it is.
     */
    public static final String PUSH = "pushs/";

    public static final String CATEGORIES = "pushs/users/categories/";
    //头像上传
    public static final String AVATAR = BASE_URL + "file/avatar/";
    //用户联系人
    public static final String RELATION_CONTACTS = BASE_URL + "relation/contacts/";
    public static final String ADDRESS = BASE_URL + "profile/addresses/";

    public static final String ACCOUNT = "account/";
    public static final String ACCOUNT_STYLE_NORMAL = "normal";
    public static final String ACCOUNT_STYLE_FULL = "full";
    public static final String ACCOUNT_STYLE_TINY = "tiny";

    /**
     * Refers to BASE_URL through the interface name. This gives the same value as the unqualified
     * form used elsewhere.
     */
    public static final String ACCOUNT_IMG_UPLOAD = ApiConstants.BASE_URL + "account/image/";
    public static final String PROJECTS = BASE_URL + "projects/";
    public static final String ACCOUNT_MESSAGE_UPLOAD = ApiConstants.BASE_URL + "chats/";
    public static final String RELATION_TAG = BASE_URL + "relation/tags/";

    public static final String ACCOUNT_PEERS = ApiConstants.BASE_URL + "relation/peers/";

    public static final String PATIENTS = BASE_URL + "patients/";
    public static final String ALL_PATIENT_CONTRACTS = BASE_URL + "patients/";

    /**
     * OkHttp's MediaType.parse runs once, when the interface is initialised, and all fields share
     * the resulting objects.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    /**
     * Declares AMR audio, whatever the constant's name suggests.
     */
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("audio/amr");
    public static final MediaType MEDIA_TYPE_PDF = MediaType.parse("application/pdf");
    public static final MediaType MEDIA_TYPE_FORM = MediaType.parse("multipart/form-data");

    public static final String PRICE = "profile/services/";
    //协议相关链接
    public static final String AGREEMENT_DOCTOR = ApiConstants.BASE_URL + "/agreements/doctor/";
    public static final String AGREEMENT = ApiConstants.BASE_URL + "/agreements/patient/";
    //    对话含有的字段
    public static final String CHAT_ACTION_SEND = "send";
    public static final String CONSULTS_CHAT = "chats/";
    public static final String CONSULTS_CHAT_PATIENTS = ApiConstants.BASE_URL + "chats/patients/";

    public static final String PAY_PURPOSE_CHAT = "chat";
    public static final String PAY_READ_QUICK = "read_quick";
    public static final String COUPONS = ApiConstants.BASE_URL + "coupons/";
    //报告的显示状态 心电是 3333
    public static final int DISPLAY_ECG_NORMAL = 3333;
    /**
     * These two codes are app-defined and lie outside the HTTP status range.
     */
    public static final int SQL_DEL_SUCC = 5001;
    public static final int EDIT_SUCC = 5000;

    //    risk contracts 信息
    public static final String DANGER_CONTRACTS = BASE_URL + "profile/ices/";

    //发起请求来源
    public static final int FROM_CHAT = 10000;
    /**
     * Sits directly after FROM_CHAT, so the two request-source codes differ by one.
     */
    public static final int FROM_ASK = 10001;

    public static final String SHARE_NAME = "";


    //医生职称
    public static final String doctorTitleArr[] = {"", "住院医生/研究生", "主治医生", "副主任医生", "主任医生", "无"};

    public static final String APP_ID = "";

    //VERSION 新版本更新
    public static final String VERSION = "version/";
    /**
     * These download bases are fixed and do not start with BASE_URL.
     */
    public static final String KARDIA_URL = "http://download.service-files.example/kardia/";
    public static final String APK_URL = "http://download.service-files.example/patient/";   //app自身更新
    public static final String APP_TYPE = "patient";

    /**
     * A request code of 50, kept separate from the FROM_ codes in the 10000 range.
     */
    public static final int RESULT_START_KARDIA = 50; //请求启动AliveCor

    public static final String ECGS = "ecgs/";//获取心电列表
    public static final String ECGS_UPLOAD = "ecgs/upload/";//心电上传

    /**
     * Key names, not values: each is a string used to look something up.
     */
    public static final String PUSH_TYPE_TITLE = "pushType";
    public static final String PUSH_CHATNAME_TITLE = "chatName";
    public static final String PUSH_CHATNAME_VALUE = "chat_name";

    /**
     * The exact Android package name; it must match the installed app's package to match at all.
     */
    public static final String ALIVECOR_PACKAGE_NAME = "com.alivecor.aliveecg";

    public static final String File = BASE_URL + "file/";
    public static final String CHATFILE = BASE_URL + "chatfile/";

    public static final String ORDER = "orders/"; //所有订单获取

    //订单类型
    public static final int ORDER_CONSULT = (int) 0x0010FFFF;
    /**
     * Within each order group, the subtypes share the group's upper 16 bits: 0x0010 for consult,
     * 0x0008 for read, 0x0040 for ICE and 0x0020 for hospital. The lower half sets one bit, such
     * as 1, 2, 4 or 0x10, while the group constant has 0xFFFF there. The (int) casts change
     * nothing, because every literal already fits in an int.
     */
    public static final int ORDER_CONSULT_CHAT = (int) 0x00100001;
    public static final int ORDER_CONSULT_CALL = (int) 0x00100002;
    public static final int ORDER_CONSULT_TCHAT = (int) 0x00100010;

    public static final int ORDER_READ = (int) 0x0008FFFF;
    public static final int ORDER_READ_NORMAL = (int) 0x00080001;
    public static final int ORDER_READ_QUICK = (int) 0x00080002;
    public static final int ORDER_READ_URGENT = (int) 0x00080004;

    public static final int ORDER_ICE = (int) 0x0040FFFF;
    public static final int ORDER_ICE_CALL = (int) 0x00400001;

    public static final int ORDER_HOSPITAL = (int) 0x0020FFFF;
    public static final int ORDER_HOSPITAL_OUT = (int) 0x00200001;
    public static final int ORDER_HOSPITAL_IN = (int) 0x00200002;
    public static final int ORDER_HOSPITAL_SURGERY = (int) 0x00200004;

    /**
     * Key name for the order type, separate from the numeric codes above.
     */
    public static final String ORDER_TYPE_TITLE = "order_type";

    /**
     * A full fixed URL that does not start with BASE_URL, so only a call through host would
     * redirect it.
     */
    public static final String SERVICE_PROCOTOL = "http://api.service-docs.example/agreements/green/";

}
