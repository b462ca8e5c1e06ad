/*
 * Binds the profile header row of the owning adapter: nickname, a sex icon, and an avatar loaded
 * by Glide from the API base URL plus the user's avatar path. Nothing is bound when the adapter
 * has no user, so the row keeps its layout defaults or earlier content.
 */
package com.renvovan.travel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvovan.travel.R;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.utils.AppUtil;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 头像render
 */
public class HeaderAvatarRender implements ABAdapterTypeRender<ABRecyclerViewHolder> {

    private ABRecyclerViewHolder holder;
    private SnsLineUserRenderAdapter adapter;
    private Context context;

    public HeaderAvatarRender(SnsLineUserRenderAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_avatar, parent, false);
        this.context = parent.getContext();
        holder = new ABRecyclerViewHolder(itemView);
    }

    @Override
    public ABRecyclerViewHolder getReusableComponent() {
        return holder;
    }

    @Override
    public void fitEvents() {

    }

    @Override
    public void fitDatas(int position) {
        CircleImageView avatarIv = holder.obtainView(R.id.header_avatar_iv);
        TextView nickNameTv = holder.obtainView(R.id.header_avatar_name_tv);
        ImageView sexIv = holder.obtainView(R.id.header_avatar_sex_iv);

        // Read at each bind, so a user set on the adapter later shows after the next rebind.
        UserUpper user = adapter.getUser();

        if(user != null) {
            String nickName = user.nickName;
            // notNull is applied first, but the setText with the raw nickname a few lines down
            // replaces this text.
            nickNameTv.setText(AppUtil.notNull(nickName));

            int sex = user.sex;
            String avatarPath = user.avatarPath;
            nickNameTv.setText(nickName);
            // Only the value 2 selects the woman icon; any other value, including 0, shows the man
            // icon.
            sexIv.setImageResource(2 == sex ? R.mipmap.icon_woman : R.mipmap.icon_man);
            // Without a path the avatar view is left unchanged. With one, the relative path is
            // appended to BASE_URL, and a failed load shows the default avatar image.
            if(null != avatarPath) {
                avatarPath = HttpNetworkAPI.BASE_URL + avatarPath;
                Glide.with(context).load(avatarPath).error(R.mipmap.icon_user_info_avatar).crossFade().into(avatarIv);
            }
            avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
