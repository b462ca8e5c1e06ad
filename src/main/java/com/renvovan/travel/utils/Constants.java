/*
 * Holds the app's shared constants: storage paths, apply-status and trip-history type codes,
 * server result codes with matching messages, request and response field keys, stored-preference
 * keys, activity request codes, and small int codes for comment replies, sharing and moment
 * publishing. Every member is static and final. The values are fixed when the class loads. The
 * paths are built once from the external storage directory at that time.
 */
package com.renvovan.travel.utils;

import android.os.Environment;

/**
 * Title: com.renvovan.travel.utils
 * Function:常量类
 */
public class Constants {
    /**
     * Read once, when Constants is first loaded. The paths below are concatenated from it at the
     * same moment, so they keep that value for the life of the process.
     */
    private static final String SDPATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * 获取相关SDPATH路径
     */
    public static final String APP_SDPATH = SDPATH + "/Traveling";
    /**
     * The cache and log directories are nested under APP_SDPATH. These are only path strings;
     * nothing here creates the directories.
     */
    public static final String APP_CACHE_SDPATH = APP_SDPATH + "/cache";
    public static final String APP_LOG_PATH = APP_SDPATH + "/log";

    /**
     * 默认value
     */
    public static final int APPLY_STATUS_NO = 1;//未验证
    /**
     * With APPLY_STATUS_NO = 1, these form a 1-2-3 sequence of apply states: unverified, agreed
     * and refused.
     */
    public static final int APPLY_STATUS_AGREE = 2;//已同意
    public static final int APPLY_STATUS_REFUSE = 3;//拒绝

    /**
     * Trip-history list types: 1 selects the user's own trips, and 2 selects trips with fellow
     * travellers.
     */
    public static final int TYPE_TRIP_HISTORY_ME = 1;//行程历史 我的
    public static final int TYPE_TRIP_HISTORY_SAME = 2;//行程历史 同行

    /**
     * Each RESULT_CODE_X pairs by name with RESULT_MSG_X below. SYS-prefixed codes carry general
     * request messages, and MEM-prefixed codes carry account and trip messages.
     */
    public static final String RESULT_CODE_SUCCESS = "SYS_001";
    public static final String RESULT_CODE_FAIL = "SYS_002";
    public static final String RESULT_CODE_PARAM_EMPTY = "SYS_003";
    public static final String RESULT_CODE_FORMAT_ERROR = "SYS_004";
    public static final String RESULT_CODE_HAS_MEMBER = "MEM_001";
    public static final String RESULT_CODE_NO_MEMBER = "MEM_002";
    public static final String RESULT_CODE_PWD_ERROR = "MEM_003";
    public static final String RESULT_CODE_CHECKCODE_ERROR = "MEM_004";
    public static final String RESULT_CODE_ADD_FLIGHT_ERROR = "MEM_005";
    /**
     * CUS_001 pairs with a "network error, please retry" message rather than a server-side reason.
     */
    public static final String RESULT_CODE_CUSTOM = "CUS_001";

    /**
     * User-facing Chinese texts, matched by suffix to the codes above. For example,
     * RESULT_CODE_PWD_ERROR "MEM_003" goes with RESULT_MSG_PWD_ERROR, which means the account or
     * password is wrong.
     */
    public static final String RESULT_MSG_SUCCESS = "请求成功";
    public static final String RESULT_MSG_FAIL = "请求失败";
    public static final String RESULT_MSG_PARAM_EMPTY = "参数为空";
    public static final String RESULT_MSG_FORMAT_ERROR = "参数格式化错误";
    public static final String RESULT_MSG_HAS_MEMBER = "该手机号码已注册";
    public static final String RESULT_MSG_NO_MEMBER = "不存在手机号码或未注册";
    public static final String RESULT_MSG_PWD_ERROR = "账号或密码错误";
    public static final String RESULT_MSG_CHECKCODE_ERROR = "获取验证码失败";
    public static final String RESULT_MSG_ADD_FLIGHT_ERROR = "行程已经添加过";
    public static final String RESULT_MSG_CUSTOM = "网络异常，请重试";

    public static final String CUSTOM_USERID = "18888888888";//自定义会话ID
    public static final int FRIEND_CODE_0 = 0;
    public static final int FRIEND_CODE_1 = 1;

    /**
     * Flight success is the int 0, unlike the string result codes above, so it can't be compared
     * against RESULT_CODE_SUCCESS.
     */
    public static final int FLIGHT_CODE_SUCCESS = 0;

    /**
     * Field-name keys for building requests and reading responses. Case and spelling matter, and
     * the same concept can appear twice: MOBILE is "mobile" while MOBILE_UPPER is "MOBILE", and
     * AREA_ID is "AREA_ID" while AREAID is "areaId". Pick the key whose string matches the field
     * being sent or read.
     */
    public static class RequestParam {
        public static final String TYPE = "type";
        public static final String MOBILE = "mobile";
        public static final String MOBILE_UPPER = "MOBILE";
        public static final String PASSWORD = "password";
        public static final String VERSION = "version";
        public static final String CURRENT_PAGE = "currentPage";
        public static final String ID = "id";

        //add flight
        public static final String MEMBER_ID = "MEMBER_ID";
        /**
         * The add-flight keys, from MEMBER_ID through ARRIVAL_WEATHER, all use upper-case
         * snake-case strings.
         */
        public static final String FLIGHT_NUMBER = "FLIGHT_NUMBER";
        public static final String DEPARTURE_STATION = "DEPARTURE_STATION";
        public static final String ARRIVAL_STATION = "ARRIVAL_STATION";
        public static final String TRIP_DATE = "TRIP_DATE";
        public static final String DEPARTURE_TERMINAL = "DEPARTURE_TERMINAL";
        public static final String ARRIVAL_TERMINAL = "ARRIVAL_TERMINAL";
        public static final String DEPARTURE_TIME = "DEPARTURE_TIME";
        public static final String ARRIVAL_TIME = "ARRIVAL_TIME";
        public static final String DEPARTURE_WEATHER = "DEPARTURE_WEATHER";
        public static final String ARRIVAL_WEATHER = "ARRIVAL_WEATHER";

        /**
         * From AREAID through SIGNATURE the strings switch to camel case or lower case, while
         * AIRLINE_NAME and AREA_ID stay upper case.
         */
        public static final String AIRLINE_NAME = "AIRLINE_NAME";
        public static final String AREA_ID = "AREA_ID";
        public static final String AREAID = "areaId";
        public static final String BIRTHDAY = "birthday";
        public static final String MARITALSTATUS = "maritalStatus";
        public static final String INDUSTRY = "industry";
        public static final String POSITION = "position";
        public static final String SIGNATURE = "signature";

        //get_infomation
        public static final String STATUS = "STATUS";
        /**
         * Keys of the get_infomation section: STATUS, INFO and MSG are all upper case.
         */
        public static final String INFO = "INFO";
        public static final String MSG = "MSG";

        //app
        public static final String GROUP_ID = "GROUP_ID";
        public static final String INFO_ID = "INFO_ID";
        public static final String FMOBILE = "FMOBILE";
        public static final String CONTENT = "CONTENT";
        public static final String MYMOBILE = "MYMOBILE";
        public static final String REVIEW_ID = "REVIEW_ID";
        public static final String INFO_UP_ID = "INFO_UP_ID";
        public static final String MEMBERIDS = "MEMBERIDS";
        public static final String REPORT_REASON = "REPORT_REASON";
        public static final String FRIEND_MOBILE = "FRIEND_MOBILE";
        public static final String MASTER_ID = "MASTER_ID";
        public static final String FRIENDS_APPLY_ID = "FRIENDS_APPLY_ID";
        public static final String FRIEND_ID = "FRIEND_ID";
        public static final String FRIENDS_ID = "FRIENDS_ID";
        public static final String CREATE_TIME = "CREATE_TIME";
        public static final String FLAG = "FLAG";
        public static final String DYNAMICS = "dynamics";
        public static final String HLTRIP_ID = "HLTRIP_ID";
        public static final String TOTAL_MILEAGE = "TOTAL_MILEAGE";//总里程
        public static final String TOTAL_TIME = "TOTAL_TIME";//总时常
        public static final String NICKNAME = "nickName";
        public static final String SEX = "sex";
        public static final String LOGO_URL = "LOGO_URL";
        public static final String PICS_URL = "PICS_URL";

    }

    /**
     * 个人信息キー
     */
    public static final String PRE_LOGOUT = "logout";                   // 退出

    /**
     * The key strings, not the constant names, identify stored entries. Editing a value makes data
     * saved under the old string unreachable through the new key.
     */
    public static final String PRE_FIRST_START = "welcome_start";       // 首次启动标记位
    public static final String PRE_MEMBER_ID = "tf_member_id";          // member id
    public static final String PRE_MEMBER_MOBILE = "tf_user_mobile";    // user mobile
    public static final String PRE_MEMBER_PASSWORD = "tf_member_pwd";  // member passwoed
    public static final String PRE_MEMBER_SEX = "tf_member_sex";        // member sex
    public static final String PRE_MEMBER_NICKNAME = "tf_member_nickName";// member nickName
    public static final String PRE_MEMBER_POSITION = "tf_member_position";// member position
    public static final String PRE_MEMBER_INDUSTRY = "tf_member_industry";// member industry

    /**
     * The request codes 0x11 to 0x14 (17 to 20) are distinct. A returned result can therefore be
     * told apart as camera, local pick, crop or single picture.
     */
    public static final int ACTIVITY_CODE_CAMERA = 0x11;    // camera
    public static final int ACTIVITY_CODE_LOCAL = 0x12;     // local
    public static final int ACTIVITY_CODE_PICTURE_CORP = 0x13;// corp picture
    public static final int ACTIVITY_CODE_PICTURE_SINGLE = 0x14;// single picture


    /**
     * Alert keys are lower-case snake-case strings.
     */
    public static final String ALERT_NEW_FRIEND = "new_friend";
    public static final String ALERT_MY_FRIEND = "my_friend";
    public static final String ALERT_MOMENTS = "moments";

    /**
     * The reply, share and publish groups each use 1 and 2. The values overlap across groups, so
     * an int alone doesn't show which group it came from.
     */
    public static final int COMMENT_REPLY = 1;                // 对评论进行回复
    public static final int COMMENT_REPLY_USER = 2;           // 对用户回复

    public static final int SHARE_WECHAT_FRIEND = 1;          // 分享到微信好友
    public static final int SHARE_WECHAT_MOMENTS = 2;         // 分享到朋友圈

    public static final int MOMENT_PUBLISH_PIC = 1;           // 发送图片消息
    public static final int MOMENT_PUBLISH_TEXT = 2;          // 发送文本消息
}
