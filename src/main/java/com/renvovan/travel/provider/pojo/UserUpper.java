/*
 * Holds a user profile mapped by Gson from upper-case keys, including area and LinkedIn fields. A
 * helper turns a marital-status code into its label. The fields password, AREA_NAME and
 * SAME_WAY_TIME have no annotation and map under their own names.
 */
package com.renvovan.travel.provider.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 返回用户信息
 *  state 用户状态 0 正常 1禁用
 *
 *  sex 1男 2女 默认1
 *
 *  maritalS 结婚状态(0保密 1已婚 2单身 3恋爱中 4离异 5同性)
 *
 */


public class UserUpper {
    @SerializedName("ID")
    public String id;
    @SerializedName("STATE")
    public int state;
    @SerializedName("SIGNATURE")
    public String signature;
    @SerializedName("POSITION")
    public String position;
    @SerializedName("NICK_NAME")
    public String nickName;
    @SerializedName("MOBILE")
    public String mobile;
    @SerializedName("INDUSTRY")
    public String industry;
    @SerializedName("SEX")
    public int sex;
    @SerializedName("BIRTHDAY")
    public long birthday;
    @SerializedName("DYNAMICS")
    public String dynamics;
    /**
     * Unlike the String in User, this is an int code. A missing key leaves 0, which
     * getMaritalStatusStr shows as 保密.
     */
    @SerializedName("MARITAL_STATUS")
    public int maritalStatus;
    @SerializedName("HEAD_IMG_URL")
    public String avatarPath;
    public String password;
    @SerializedName("PROVINCE_ID")
    public String province_id;
    @SerializedName("LINKEDIN_ID")
    public String linkedInId;
    @SerializedName("LINKEDIN_NAME")
    public String linkedInName;
    @SerializedName("LINKEDIN_URL")
    public String linkedInUrl;
    @SerializedName("AREA_ID")
    public String areaId;
    /**
     * SAME_WAY_TIME is a String here, while TFContact reads the same key into an Integer.
     */
    public String AREA_NAME;   //地域名称
    public String SAME_WAY_TIME;    //共乘次数（随机显示航班一致的情况）

    /**
     * Maps its argument, not the maritalStatus field, so callers must pass the code themselves.
     * The codes 1 to 5 each pick a label. Any other value, such as 0, -1 or 6, skips every case
     * and returns the starting 保密. For example, 3 returns 恋爱中.
     */
    public String getMaritalStatusStr(int state){
        String ms = "保密";
        switch (state){
            case 1:
                ms = "已婚";
                break;
            case 2:
                ms = "单身";
                break;
            case 3:
                ms = "恋爱中";
                break;
            case 4:
                ms = "离异";
                break;
            case 5:
                ms = "同性";
                break;
        }
        return ms;
    }
}
