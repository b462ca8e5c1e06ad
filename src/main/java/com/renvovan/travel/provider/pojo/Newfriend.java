/*
 * Holds one friend request mapped by Gson from upper-case JSON keys: both member ids, the sender's
 * avatar and nickname, a message, and two int state codes.
 */
package com.renvovan.travel.provider.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Newfriend implements Serializable {


    @SerializedName("FRIEND_ID")
    public String friendId;

    @SerializedName("CREATE_TIME")
    public long createTime;

    @SerializedName("MEMBER_ID")
    public String memberId;

    @SerializedName("HEAD_IMG_URL")
    public String headImgUrl;

    /**
     * APPLY_FLAG lands in flag and STATUS in status. Both are independent ints that read 0 when
     * their key is missing.
     */
    @SerializedName("APPLY_FLAG")
    public int flag;

    /**
     * applyId comes from FRIENDS_APPLY_ID, while friendId comes from FRIEND_ID; the two keys are
     * mapped separately.
     */
    @SerializedName("FRIENDS_APPLY_ID")
    public String applyId;

    @SerializedName("NICK_NAME")
    public String nickName;

    @SerializedName("MSG")
    public String msg;

    @SerializedName("STATUS")
    public int status;


}
