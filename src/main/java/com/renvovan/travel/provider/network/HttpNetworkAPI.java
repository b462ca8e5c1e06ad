/*
 * Central table of server endpoint strings, built by concatenation from one base address. Most
 * paths hang off URL_MOBILE, and the member and trip calls sit one level deeper under private
 * prefixes. Every constant is a compile-time string, so changing BASE_URL moves every endpoint
 * derived from it at once. Some entries end in a question mark or already carry a query, so
 * callers append parameters to them directly.
 */
package com.renvovan.travel.provider.network;

public class HttpNetworkAPI {
    /**
     * Spells out the host itself instead of using BASE_URL, so it has to be edited separately when
     * the server address changes.
     */
    public static final String URL_PIC="http://203.0.113.10/hanglv/pic/";


    /**
     * Root of every endpoint in this class except URL_PIC.
     */
    public static final String BASE_URL = "http://203.0.113.10/hanglv";

    public static final String URL_MOBILE = BASE_URL + "/mobile";

    /**
     * Private prefix that only the trip constants use; for example, URL_TRIP_SAVE becomes BASE_URL
     * + "/mobile/trip/saveTrip".
     */
    private static final String URL_TRIP = URL_MOBILE + "/trip";

    /**
     * Private prefix that only the login, check-code, register, update, head-image and password
     * constants use.
     */
    private static final String URL_MEMBER = URL_MOBILE + "/member";

    //登录
    public static final String URL_MEMBER_LOGIN = URL_MEMBER + "/memberLogin";

    /**
     * The trailing question mark means callers append key=value pairs straight after it.
     */
    public static final String URL_REPORT = URL_MOBILE + "/group/report?";

    //获取验证码
    public static final String URL_MEMBER_GETCHECKCODE = URL_MEMBER + "/getCheckCode";

    //注册
    public static final String URL_MEMBER_REGISTER = URL_MEMBER + "/saveMember";

    //更新用户信息
    public static final String URL_MEMBER_USER_UPDATE = URL_MEMBER + "/updateMember";

    //更新用户头像
    public static final String URL_MEMBER_UPLOADHEADIMG = URL_MEMBER + "/uploadHeadImg";

    //更新密码
    public static final String URL_MEMBER_USER_UPDATE_PWD = URL_MEMBER + "/updatePwd";

    //用户陪伴圈
    public static final String URL_GETMYFRIEDSTRIPLIST = URL_MOBILE + "/getMyFriedsTriplist";

    //获取用户信息
    public static final String URL_MEMBER_INFO = URL_MOBILE + "/getMemberInfoByIdOrMobile";

    //得到航班信息
    public static final String URL_TRIP_SEARCH_FLIGHT = URL_TRIP + "/getTripByNoAndDate";

    //保存航班
    public static final String URL_TRIP_SAVE = URL_TRIP + "/saveTrip";

    //删除航班
    public static final String URL_TRIP_DELETE = URL_TRIP + "/delTripById";

    //分页得到航班
    public static final String URL_TRIP_LIST = URL_TRIP + "/getTriplist";

    //默认获得航班
    public static final String URL_TRIP_INDEX = URL_TRIP + "/index";

    //检测版本更新
    public static final String URL_CHECKVERSION = URL_MOBILE + "/checkversion";

    public static final String URL_PROVINCE = URL_MOBILE + "/getProvince";

    public static final String URL_CONTACTS = URL_MOBILE + "/myFriends";

    public static final String URL_APK_QR_DOWNLOAD = URL_MOBILE + "/download";

    /**
     * Same path as URL_APK_QR_DOWNLOAD with deviceType=1 already added; DownloadThread fetches the
     * package from this address.
     */
    public static final String URL_APK_DOWNLOAD = URL_MOBILE + "/download" + "?deviceType=1";
    /**
     * Ends in a question mark like URL_REPORT, so callers append the query parameters themselves.
     */
    public static final String URL_CITY = URL_MOBILE + "/getCity?";

    public static final String URL_CHAT_APPLY_FRIEND = URL_MOBILE + "/applyFriend";
    public static final String URL_CHAT_DEL_FRIEND = URL_MOBILE + "/delFriend";
    public static final String URL_CHAT_APPLY_FRIEND_LIST = URL_MOBILE + "/applyAddMyFriend";
    public static final String URL_CHAT_FRIEND_CONFIRM = URL_MOBILE + "/confirm";
    public static final String URL_FEEDBAK = URL_MOBILE + "/feedback";
    public static final String URL_CHAT_UPLOAD_GROUP_IMG = URL_MOBILE + "/group/uploadGroupImg";
    public static final String URL_UPDATE_LINKEDIN = URL_MOBILE + "/updateLinkedIn";
    public static final String URL_WECHAT_SHARE = URL_MOBILE + "/share";
    public static final String URL_ISFRIEND = URL_MOBILE + "/isFriend";


    public static final String URL_MOMENT_LIST = URL_MOBILE + "/friendsShare";
    public static final String URL_MOMENT_PUBLISH_SHARE  = URL_MOBILE + "/publishShare";
    public static final String URL_MOMENT_PUBLISH_MULTIMG = URL_MOBILE + "/publishMultImg";
    public static final String URL_MOMENT_LIKE  = URL_MOBILE + "/infoUp";
    public static final String URL_MOMENT_CANCEL_LIKE = URL_MOBILE + "/cancelInfoUp";
    public static final String URL_MOMENT_COMMENT = URL_MOBILE + "/infoReview";
    public static final String URL_MYSHARE = URL_MOBILE + "/myShare";
    public static final String URL_MYSHARENOGROUP = URL_MOBILE + "/myShareNoGroup";
    public static final String URL_GROUP_END_TIME = URL_MOBILE + "/group/getGroupEndTime";
    public static final String URL_GROUP_SAMEWAY_TIME = URL_MOBILE + "/group/getSameWayTimeByGroupId";
}
