/*
 * Backs a list of incoming friend requests. getView reuses a recycled row or inflates a new one,
 * then rebinds every field: nickname, message, a formatted time, a status label and the avatar.
 * The avatar is loaded with Glide from a server-relative path. setList swaps the whole list and
 * does not call notifyDataSetChanged, so the caller must. getList returns the live list.
 */
package com.renvovan.travel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.Newfriend;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.ResourceUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewFriendAdapter extends BaseAdapter{
    private static final String TAG = "NewFriendAdapter";
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setList supplies data.
     */
    private List<Newfriend> list = new ArrayList<>();
    private LayoutInflater mInflater;


    public NewFriendAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; everything below is set on each call,
            // so a reused row shows none of its previous friend's data.
            convertView = mInflater.inflate(R.layout.item_new_friend, null);
        }
        TextView nickName = ABViewUtil.obtainView(convertView, R.id.item_new_friend_title_tv);
        TextView msg = ABViewUtil.obtainView(convertView, R.id.item_new_friend_msg_tv);
        TextView createTime = ABViewUtil.obtainView(convertView, R.id.item_new_friend_time_tv);
        TextView status = ABViewUtil.obtainView(convertView, R.id.item_new_friend_status_tv);
        CircleImageView avatar = ABViewUtil.obtainView(convertView, R.id.item_new_friend_avatar_iv);
        Newfriend newfriend = list.get(position);

        nickName.setText(newfriend.nickName);
        msg.setText(newfriend.msg);
        setStatus(status, newfriend.status);
        // createTime is in milliseconds and is turned into display text by ABTimeUtil.
        String timestr = ABTimeUtil.millisToLifeString3(newfriend.createTime);
        createTime.setText(timestr);

        String path = newfriend.headImgUrl;
        // With an empty path the default avatar replaces a recycled row's previous picture.
        if (!TextUtils.isEmpty(path)){
            // headImgUrl is relative and is appended straight to BASE_URL; a failed load shows the
            // default avatar.
            Glide.with(context).load(HttpNetworkAPI.BASE_URL + path).error(R.mipmap.icon_user_info_avatar).crossFade().into(avatar);
        } else {
            // Cancels any Glide load still pending for this reused view, so a late image cannot
            // overwrite the default avatar set next.
            Glide.clear(avatar);
            avatar.setImageResource(R.mipmap.icon_user_info_avatar);
        }
        return convertView;
    }

    public List<Newfriend> getList() {
        return list;
    }

    public void setList(List<Newfriend> list) {
        this.list = list;
    }

    /**
     * Maps a request status to label text and colour. Agree gives "已同意" in blue, refuse gives
     * "已拒绝" in red, and any other value gives empty text in blue.
     */
    private void setStatus(TextView textView, int status) {
        String showText = "";
        // Blue is reset on every call, so a recycled row that showed a red refusal turns back to
        // blue.
        int color = ResourceUtil.getColor(R.color.assist_blue);
        switch (status) {
            case Constants.APPLY_STATUS_AGREE:
                showText = "已同意";
                break;
            case Constants.APPLY_STATUS_REFUSE:
                showText = "已拒绝";
                color = ResourceUtil.getColor(R.color.assist_red);
                break;
        }
        textView.setTextColor(color);
        textView.setText(showText);
    }
}
