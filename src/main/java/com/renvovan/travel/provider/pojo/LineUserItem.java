/*
 * Holds a post's text, pictures, flag and ids, mapped by Gson from upper-case JSON keys.
 */
package com.renvovan.travel.provider.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineUserItem implements Serializable{

    @SerializedName("INFO")
    public String info;

    /**
     * Unlike the long CREATE_TIME fields in LineCommentItem and LineLikeItem, this one is typed
     * String.
     */
    @SerializedName("CREATE_TIME")
    public String createTime;

    @SerializedName("FLAG")
    public int flag;

    @SerializedName("INFO_SHARE_ID")
    public String shareId;

    @SerializedName("MEMBER_ID")
    public String memberId;

    /**
     * All picture addresses from PICS_URL arrive as one string, with no splitting done here.
     */
    @SerializedName("PICS_URL")
    public String picUrls;

}
