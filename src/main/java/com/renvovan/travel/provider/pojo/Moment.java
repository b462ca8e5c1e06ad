/*
 * Holds one post mapped by Gson: its author fields, text, a single pictures string, creation time,
 * and nested lists of likes (LineLikeItem) and comments (LineCommentItem). The fields below the
 * mapped ones hold per-post view state. Two of them are transient and are built on the client from
 * the lists above.
 */
package com.renvovan.travel.provider.pojo;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Moment implements Serializable {

    @SerializedName("INFO_SHARE_ID")
    public String shareId;

    @SerializedName("INFO")
    public String info;

    @SerializedName("MEMBER_ID")
    public String memberId;

    @SerializedName("MOBILE")
    public String mobile;

    @SerializedName("HEAD_IMG_URL")
    public String avatarPath;

    @SerializedName("NICK_NAME")
    public String nickName;

    @SerializedName("SEX")
    public int sex;

    @SerializedName("PICS_URL")
    public String pictures;

    @SerializedName("CREATE_TIME")
    public long createTime;

    /**
     * Named listInfoUp and listReview in the payload, unlike the upper-case keys used for the
     * other fields.
     */
    @SerializedName("listInfoUp")
    public List<LineLikeItem> likes;

    @SerializedName("listReview")
    public List<LineCommentItem> comments;


    // 是否点赞过
    public boolean isLike;
    // 动态信息
    public transient List<SpannableString> commentSpanStrs = new ArrayList<SpannableString>();
    // 点的赞
    public transient SpannableString likeSpanStr;
    // 点的赞的Id
    public String likeUpId;

}
