/*
 * Binds a timeline of moments in a RecyclerView. Each row shows an avatar, nickname, text, zero,
 * one or many pictures, a timestamp and a likes/comments block. Before the CommentView is updated,
 * genLikeSpanStr and genCommentSpanStr build clickable SpannableStrings and store them on the
 * Moment itself, with whether the current member has liked it. Clicks on the comment button,
 * avatar, single picture and grid cells all go to the optional TFClickListener with the row
 * position.
 */
package com.renvovan.travel.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.LineCommentItem;
import com.renvovan.travel.provider.pojo.LineLikeItem;
import com.renvovan.travel.provider.pojo.Moment;
import com.renvovan.travel.timeline.span.TouchSpan;
import com.renvovan.travel.timeline.view.CommentView;
import com.renvovan.travel.ui.sns.moments.publish.adapter.LineGridAdapter;
import com.renvovan.travel.utils.AppUtil;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.TimeUtil;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SnsLineTimeAdapter extends ABRecyclerViewAdapter {
    /**
     * Empty by default, so getItemCount is 0 until setList is called.
     */
    private List<Moment> list = new ArrayList<>();
    private Context context;

    private TFClickListener tfClickListener;
    /**
     * Read once in the constructor from preferences; a member change afterwards is not seen by
     * this adapter instance.
     */
    private String memberId;


    public SnsLineTimeAdapter(Context context) {
        this.context = context;
        memberId = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, "");
    }


    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sns_line_time, parent, false);
        ABRecyclerViewHolder holder = new ABRecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ABRecyclerViewHolder holder, final int position) {
        final CircleImageView avatarIv = holder.obtainView(R.id.item_sns_line_time_avatar_iv);
        final TextView nickTv = holder.obtainView(R.id.item_sns_line_time_nick_tv);

        final TextView infoTv = holder.obtainView(R.id.item_sns_line_time_message_tv);

        final ImageView pictureIv = holder.obtainView(R.id.item_sns_line_time_picture_iv);
        final GridView pictureGv = holder.obtainView(R.id.item_sns_line_time_picture_gv);
        final TextView timeTv = holder.obtainView(R.id.item_sns_line_time_time_tv);

        final ImageButton commentIb = holder.obtainView(R.id.item_sns_line_time_like_ibtn);
        final CommentView likeCommentView = holder.obtainView(R.id.item_sns_line_time_comment_view);

        // Listeners are set again on every bind so they capture this bind's position. The comment
        // button and avatar share onChildClick and are told apart by the view passed.
        commentIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tfClickListener != null) {
                    tfClickListener.onChildClick(v, position);
                }
            }
        });

        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tfClickListener != null) {
                    tfClickListener.onChildClick(v, position);
                }
            }
        });


        final Moment moment = list.get(position);
        nickTv.setText(moment.nickName);
        // notNull keeps a null info from reaching the TextView.
        infoTv.setText(AppUtil.notNull(moment.info));

        String pictures = moment.pictures;
        String avatar = moment.avatarPath;
        // Avatar paths are appended to BASE_URL directly, while picture paths below get a "/"
        // inserted between.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context).load(HttpNetworkAPI.BASE_URL + avatar).centerCrop().error(R.mipmap.icon_user_info_avatar)
                    .into(avatarIv);
        } else {
            avatarIv.setImageResource(R.mipmap.icon_user_info_avatar);
        }

        // pictures is a comma-separated list of relative paths; when it is empty, both the
        // single-image view and the grid are hidden.
        if (TextUtils.isEmpty(pictures)) {
            pictureIv.setVisibility(View.GONE);
            pictureGv.setVisibility(View.GONE);
        } else {
            // For example, "a.jpg" gives one entry and uses the single ImageView, while
            // "a.jpg,b.jpg" gives two and uses the grid; split also drops trailing empties, so
            // "a.jpg," still counts as one.
            String[] images = pictures.split(",");
            if (images.length == 1) {
                String path = images[0];
                pictureIv.setVisibility(View.VISIBLE);
                pictureGv.setVisibility(View.GONE);
                path = HttpNetworkAPI.BASE_URL + "/" + path;
                Glide.with(context).load(path).placeholder(R.drawable.default_error).centerCrop().into(pictureIv);
                pictureIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tfClickListener != null) {
                            tfClickListener.onChildClick(v, position);
                        }
                    }
                });
            } else {
                pictureIv.setVisibility(View.GONE);
                pictureGv.setVisibility(View.VISIBLE);
                // A fresh grid adapter is built on every bind, from this moment's paths.
                LineGridAdapter adapter = new LineGridAdapter(context, images);
                pictureGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                        if (tfClickListener != null) {
                            // Passes the tapped cell index as position and the timeline row as
                            // pos.
                            tfClickListener.onItemClick(parent, view, childPosition, position);
                        }
                    }
                });
                pictureGv.setAdapter(adapter);
            }
        }
        timeTv.setText(TimeUtil.getTimestampString(moment.createTime));

        // likes and comments must be non-null lists; the block shows if either has entries.
        final boolean isHaveCommend = !moment.likes.isEmpty() || !moment.comments.isEmpty();
        if (isHaveCommend) {
            // Both builders run before updateWithItem, so the moment passed to it already carries
            // fresh likeSpanStr and commentSpanStrs.
            genLikeSpanStr(moment);
            genCommentSpanStr(moment);

            likeCommentView.setVisibility(View.VISIBLE);
            likeCommentView.updateWithItem(moment, position);

        } else {
            likeCommentView.setVisibility(View.GONE);
        }


    }


    /**
     * Joins like nicknames with ", " and puts a TouchSpan over each name. It also sets isLike and
     * likeUpId when the current member is among the likers; it never sets isLike back to false.
     */
    private void genLikeSpanStr(Moment item) {
        List<LineLikeItem> likes = item.likes;
        StringBuilder likeBuilder = new StringBuilder();
        for (int i = 0; i < likes.size(); i++) {
            LineLikeItem likeItem = likes.get(i);
            // Requires each like to have a non-null memberId, because equals is called on it.
            if (likeItem.memberId.equals(memberId)) {
                item.isLike = true;
                item.likeUpId = likeItem.upId;
            }
            likeBuilder.append(likeItem.nickName);
            if (i != likes.size() - 1) {
                likeBuilder.append(", ");
            }
        }
        SpannableString spanString = new SpannableString(String.valueOf(likeBuilder.toString()));
        int position = 0;
        for (int i = 0; i < likes.size(); i++) {
            LineLikeItem likeItem = likes.get(i);
            String memberId = AppUtil.notNull(likeItem.memberId);
            String nickName = AppUtil.notNull(likeItem.nickName);

            spanString.setSpan(new TouchSpan(context, memberId, nickName), position, position + nickName.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            // Skips the name plus the two characters of ", ". For "Ann, Bob", Ann spans 0 to 3,
            // then position becomes 5 and Bob spans 5 to 8.
            position += nickName.length() + 2;
        }
        item.likeSpanStr = spanString;
    }

    private void genCommentSpanStr(Moment item) {
        // Cleared first, so binding the same moment again does not add duplicate lines.
        item.commentSpanStrs.clear();
        List<LineCommentItem> comments = item.comments;
        for (int i = 0; i < comments.size(); i++) {
            LineCommentItem commentItem = comments.get(i);
            StringBuilder commentBuilder = new StringBuilder();
            commentBuilder.append(commentItem.nickName);

            int flag = commentItem.flag;
            // With no second party, the reply target falls back to the commenter.
            String memberId2 = commentItem.memberId2 == null ?
                    commentItem.memberId : commentItem.memberId2;
            String nickName2 = commentItem.nickName2 == null ?
                    commentItem.nickName : commentItem.nickName2;
            // A reply reads "A回复B: text"; any other flag reads "A: text".
            if (flag == Constants.COMMENT_REPLY_USER) {
                commentBuilder.append("回复");
                commentBuilder.append(nickName2);
            }
            commentBuilder.append(": ");
            commentBuilder.append(commentItem.info);

            SpannableString spanString = new SpannableString(commentBuilder.toString());
            // Only a reply (flag 2), the one with "回复" text, gets two spans; every other flag gets one.
            if (flag != Constants.COMMENT_REPLY_USER) {
                // A single span over the commenter's name at the start.
                spanString.setSpan(new TouchSpan(context, commentItem.memberId, commentItem.nickName), 0, commentItem.nickName.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                int position = 0;
                spanString.setSpan(new TouchSpan(context, commentItem.memberId, commentItem.nickName), position, position + commentItem.nickName.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                // The +2 skips "回复", which is two characters. For "Ann回复Bob: hi", Ann spans 0 to 3
                // and Bob spans 5 to 8.
                position += commentItem.nickName.length() + 2;
                spanString.setSpan(new TouchSpan(context, memberId2, nickName2), position, position + nickName2.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            item.commentSpanStrs.add(spanString);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<Moment> getList() {
        return list;
    }

    public void setList(List<Moment> list) {
        this.list = list;
    }


    public TFClickListener getTfClickListener() {
        return tfClickListener;
    }

    /**
     * May be null; clicks are then ignored, because every handler checks for null.
     */
    public void setTfClickListener(TFClickListener tfClickListener) {
        this.tfClickListener = tfClickListener;
    }
}
