/*
 * Lists travel friends, each row showing an avatar, a nickname with a sex icon, industry,
 * position, and a count line whose number is coloured blue. The list comes in through the
 * constructor and can be swapped with setFriendList. getView rebinds every field on each call, so
 * recycled rows carry no stale data.
 */
package com.renvovan.travel.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.TravelFriend;
import com.renvovan.travel.utils.AppUtil;
import com.renvovan.travel.utils.ResourceUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TravelFriendsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Not defaulted; it must be non-null before the list view calls getCount.
     */
    private List<TravelFriend> friendList;

    public List<TravelFriend> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<TravelFriend> friendList) {
        this.friendList = friendList;
    }

    public TravelFriendsAdapter(Context context, List<TravelFriend> friendList) {
        this.context = context;
        this.friendList = friendList;
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int position) {
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flight_friends_list, null);
        }
        CircleImageView avatarIv = ABViewUtil.obtainView(convertView, R.id.item_flight_friends_list_avatar_iv);
        TextView nicknameTv = ABViewUtil.obtainView(convertView, R.id.item_flight_friends_list_nickname_tv);
        TextView jobTv = ABViewUtil.obtainView(convertView, R.id.item_flight_friends_list_job_tv);
        TextView positionTv = ABViewUtil.obtainView(convertView, R.id.item_flight_friends_list_position_tv);
        TextView numTv = ABViewUtil.obtainView(convertView, R.id.item_flight_friends_list_same_num_tv);



        TravelFriend travelFriend = friendList.get(position);
        String avatarPath = travelFriend.HEAD_IMG_URL;


        nicknameTv.setText(travelFriend.NICK_NAME);
        // notNull keeps null industry or position values from reaching the TextViews.
        jobTv.setText(AppUtil.notNull(travelFriend.INDUSTRY));
        positionTv.setText(AppUtil.notNull(travelFriend.POSITION));


        Drawable drawable = null;
        // SEX 1 gets the man icon; any other value, 0 included, gets the woman icon.
        if (travelFriend.SEX == 1) {
            drawable = ResourceUtil.getDrawable(R.mipmap.icon_man);
        } else {
            drawable = ResourceUtil.getDrawable(R.mipmap.icon_woman);
        }
        // Places the icon to the right of the nickname and sizes it to its intrinsic bounds.
        nicknameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


        SpannableString spanString = new SpannableString(String.format(ResourceUtil.getString(R.string.format_same_num), travelFriend.NUM));
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtil.getColor(R.color.assist_blue));
        // The span starts at index 2 and covers the digits of NUM, so the format string must put
        // the number right after two characters; for NUM 12, the span covers indexes 2 to 4.
        spanString.setSpan(span, 2, String.valueOf(travelFriend.NUM).length() + 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE );
        numTv.setText(spanString);

        // HEAD_IMG_URL is relative and is appended to BASE_URL; a failed load shows the default
        // avatar.
        Glide.with(context).load(HttpNetworkAPI.BASE_URL + avatarPath).error(R.mipmap.icon_user_info_avatar).crossFade().into(avatarIv);
        return convertView;
    }
}
