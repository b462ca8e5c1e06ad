/*
 * Holds one like record mapped from upper-case JSON keys. Moment collects these in its listInfoUp
 * list.
 */
package com.renvovan.travel.provider.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineLikeItem implements Serializable {

    @SerializedName("NICK_NAME")
    public String nickName;

    @SerializedName("MOBILE")
    public String mobile;

    @SerializedName("CREATE_TIME")
    public long createTime;

    @SerializedName("INFO_ID")
    public String infoId;

    @SerializedName("MEMBER_ID")
    public String memberId;

    /**
     * upId comes from INFO_UP_ID, a key apart from INFO_ID above. Moment keeps its own likeUpId
     * string next to this list.
     */
    @SerializedName("INFO_UP_ID")
    public String upId;

    @SerializedName("HEAD_IMG_URL")
    public String headUrl;

    /**
     * SEX is read as an int, so an absent key leaves it at 0.
     */
    @SerializedName("SEX")
    public int sex;
}
