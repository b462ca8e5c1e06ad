/*
 * Adapts a Gson-mapped contact to the IYWContact interface of the Alibaba mobile IM SDK. The SDK
 * reads it through getUserId, getAppKey, getAvatarPath and getShowName. The user id given to the
 * SDK is the mobile number, not memberId. num carries a SAME_WAY_TIME count.
 */
package com.renvovan.travel.provider.pojo;

import com.alibaba.mobileim.contact.IYWContact;
import com.google.gson.annotations.SerializedName;

public class TFContact implements IYWContact {


    @SerializedName("MEMBER_ID")
    private String memberId = "";

    @SerializedName("HEAD_IMG_URL")
    private String avatarPath = "";

    @SerializedName("NICK_NAME")
    private String nickName;

    /**
     * Returns mobile, not memberId, so two contacts with the same number look like one user to the
     * IM side, and a contact with no number gives null.
     */
    @Override
    public String getUserId() {
        return this.mobile;
    }

    @Override
    public String getAppKey() {
        // Returns the same constant string for every instance, whatever the field values.
        return "YOUR_APP_KEY";
    }

    @Override
    public String getAvatarPath() {
        return this.avatarPath;
    }

    @Override
    public String getShowName() {
        return nickName;
    }


    @SerializedName("MOBILE")
    private String mobile;

    private int status = 0;
    /**
     * Typed Integer, not int, so a missing SAME_WAY_TIME leaves null, and callers that unbox it
     * must check for null first.
     */
    @SerializedName("SAME_WAY_TIME")
    private Integer num;//共乘相同航班次数

    /**
     * This is the only constructor, so Gson builds instances without calling any constructor.
     * Mapped objects then skip the empty-string initializers, and memberId and avatarPath stay
     * null when their keys are missing. This constructor overwrites those defaults with its
     * arguments, nulls included.
     */
    public TFContact(String memberId, String avatarPath, String nickName, String mobile,Integer num) {
        this.memberId = memberId;
        this.avatarPath = avatarPath;
        this.nickName = nickName;
        this.mobile = mobile;
        this.num = num;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

}
