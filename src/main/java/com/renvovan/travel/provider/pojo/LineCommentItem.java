/*
 * Holds one comment from a JSON payload, mapped by Gson through upper-case keys. Moment collects
 * these in its listReview list.
 */
package com.renvovan.travel.provider.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineCommentItem implements Serializable {

    @SerializedName("REVIEW_ID")
    public String reviewId;

    @SerializedName("INFO")
    public String info;

    /**
     * Two identifiers sit side by side: reviewId from REVIEW_ID and commentId from INFO_REVIEW_ID.
     * They are distinct keys and can differ.
     */
    @SerializedName("INFO_REVIEW_ID")
    public String commentId;

    @SerializedName("NICK_NAME")
    public String nickName;

    @SerializedName("MOBILE")
    public String mobile;

    /**
     * Read as a long, so a CREATE_TIME key that is missing leaves it at 0.
     */
    @SerializedName("CREATE_TIME")
    public long createTime;

    @SerializedName("INFO_ID")
    public String infoId;

    @SerializedName("FLAG")
    public int flag;

    /**
     * MOBILE2, NICK_NAME2 and MEMBER_ID2 form a second set of person fields beside MOBILE,
     * NICK_NAME and MEMBER_ID, and each stays null when its key is missing.
     */
    @SerializedName("MOBILE2")
    public String mobile2;

    @SerializedName("NICK_NAME2")
    public String nickName2;

    @SerializedName("MEMBER_ID")
    public String memberId;

    @SerializedName("MEMBER_ID2")
    public String memberId2;
}
