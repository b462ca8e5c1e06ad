/*
 * List adapter that shows tribes and then rooms from a TribeAndRoomList, each row with a section
 * header, an avatar, a name and a member count. getView inflates or recycles rows through
 * ViewHolder and picks the avatar source by tribe type. Head loading is delegated to
 * YWContactHeadLoadHelper, which loadAsyncTask triggers with the visible-row limit set earlier
 * through setMax_visible_item_count.
 */
package com.renvovan.travel.alibaba;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.kit.common.YWAsyncBaseAdapter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.renvovan.travel.R;
import com.renvovan.travel.alibaba.tribe.TribeAndRoomList;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.log.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TribeAdapterSample extends YWAsyncBaseAdapter {
	private Context context;
	private TribeAndRoomList mList;
	LayoutInflater inflater;
    private static final String TAG = "TribeAdapterSample";

	private YWContactHeadLoadHelper mContactHeadLoadHelper;
	/**
	 * Stays 0 until setMax_visible_item_count is called, so that call must come before
	 * loadAsyncTask.
	 */
	private int max_visible_item_count;
	
	public TribeAdapterSample(Activity context,TribeAndRoomList tribeList) {
		this.context = context;
		this.mList = tribeList;
		mContactHeadLoadHelper = new YWContactHeadLoadHelper(context, this);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mList.size();
	}

	List<YWTribeMember> list = new ArrayList<YWTribeMember>();
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		if(position >=0 && position <mList.size()){
			return mList.getItem(position);
		}else{ 
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void loadAsyncTask() {
		mContactHeadLoadHelper.setMaxVisible(max_visible_item_count);
		mContactHeadLoadHelper.loadAyncHead();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.demo_tribe_item, null);
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.group_title);
			viewHolder.headView = (CircleImageView) convertView.findViewById(R.id.head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.select_name);
			viewHolder.members = (TextView) convertView.findViewById(R.id.tribe_member_num);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(mList != null ) {
			// Headers mark where each group begins. With 3 tribes, position 0 gets the first
			// header and position 3, the first room, gets the second. With no tribes, position 0
			// equals the size 0 and gets the second header.
			if (position == 0
					&& mList.getTribeList().size() > 0) {
				viewHolder.titleView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setText("同程群组");
			}else if(position == mList.getTribeList().size()){
				viewHolder.titleView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setText("自建群组");
			} else {
				// Must be hidden explicitly because recycled rows keep the header visibility of
				// their earlier position.
				viewHolder.titleView.setVisibility(View.GONE);
			}
			YWTribe tribe = (YWTribe) mList.getItem(position);
			if(tribe != null){
				String showName = tribe.getTribeName();

				viewHolder.headView.setTag(R.id.head,position);
				try {
					YWTribeType tribeType = tribe.getTribeType();
					if (tribeType == YWTribeType.CHATTING_TRIBE) {
						// 群头像取自assets/logo下以群名前两个字母命名的图片
						try {
							// Takes the first two characters of the name, lowercased. A name
							// shorter than two characters, or a missing asset, throws, and the
							// catch falls back to the default group icon.
							String prefix = showName.substring(0, 2).toLowerCase();
							InputStream inputStream = ABApplication.getInstance().getResources().getAssets().open("logo/" + prefix + ".png");
							Bitmap tribeAvatarBitmap = BitmapFactory.decodeStream(inputStream);
							inputStream.close();
							viewHolder.headView.setImageBitmap(tribeAvatarBitmap);
						} catch (Exception e) {
							Logger.e(TAG, "FileNotFind: ",e);
							viewHolder.headView.setImageResource(R.mipmap.icon_group_avatar);
						}
					} else {
						String imageUrl = HttpNetworkAPI.URL_PIC + tribe.getTribeId() + ".png";
						// A fresh random signature on every bind makes Glide treat each request as
						// new, so the image is fetched again on each getView instead of being
						// served from its cache; failures show the default tribe head.
						Glide.with(ABApplication.getInstance())
								.load(imageUrl)
								.error(R.mipmap.aliwx_tribe_head_default)
								.crossFade()
								.signature(new StringSignature(UUID.randomUUID().toString()))
								.into(viewHolder.headView);
					}
				} catch (Exception e) {
					Log.e(TAG, "FileNotFind: ", e);
					viewHolder.headView.setImageResource(R.mipmap.icon_group_avatar);
				}


				Map<Long, Integer> map = mList.getMap();
				// Counts are keyed by tribe id; a tribe absent from the map shows an empty count
				// rather than 0.
				Integer memberCount = map.get(tribe.getTribeId());
				viewHolder.members.setText(memberCount == null ? ""
						: memberCount+"");
				
				viewHolder.name.setVisibility(View.VISIBLE);
				viewHolder.name.setText(showName);
			}
		}
		return convertView;
	}

	public void setMax_visible_item_count(int count) {
		max_visible_item_count = count;
	}
	 
	private class ViewHolder{
		TextView name;
		ImageView headView;
		TextView members;
		TextView titleView;
	}


}
