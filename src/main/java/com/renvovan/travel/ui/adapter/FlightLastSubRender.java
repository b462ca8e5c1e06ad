/*
 * Binds the summary card: total mileage, total time, flight count and friend count, each put into
 * its own format string resource. It also wires two share buttons whose clicks go to the adapter's
 * click listener. The text is filled only when the adapter holds summary data; the buttons are
 * wired either way.
 */
package com.renvovan.travel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.provider.pojo.TravelSub;
import com.renvovan.travel.utils.ResourceUtil;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

public class FlightLastSubRender implements ABAdapterTypeRender<ABRecyclerViewHolder> {

    private ABRecyclerViewHolder holder;
    private FlightLastAdapter adapter;

    public FlightLastSubRender(FlightLastAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_sub, parent, false);
        this.holder = new ABRecyclerViewHolder(itemView);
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
        // This may be null, although the adapter lists this row only when summary data exists.
        TravelSub travelSub = adapter.getSubData();

        TextView totalMileageTv = holder.obtainView(R.id.item_flight_total_chainage_tv);
        TextView totalTimeTv = holder.obtainView(R.id.item_flight_total_hour_tv);
        TextView numTv = holder.obtainView(R.id.item_flight_times_tv);
        TextView friendsTv = holder.obtainView(R.id.item_flight_friends_num_tv);

        TextView wechatFriendTv = holder.obtainView(R.id.item_flight_share_wechat_friend_tv);
        TextView wechatMomentTv = holder.obtainView(R.id.item_flight_share_wechat_moments_tv);

        // Both share buttons pass the tapped view itself, so the listener tells friend sharing
        // from moments sharing by the view.
        wechatFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TFClickListener listener = adapter.getTfClickListener();
                if (listener != null) {
                    listener.onChildClick(v);
                }
            }
        });

        wechatMomentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TFClickListener listener = adapter.getTfClickListener();
                if (listener != null) {
                    listener.onChildClick(v);
                }
            }
        });

        // With no summary, the four text views keep whatever text they already had.
        if (travelSub != null) {
            // Each value goes through String.format with its resource pattern, and a placeholder
            // that does not fit the field's type throws IllegalFormatException.
            totalMileageTv.setText(String.format(ResourceUtil.getString(R.string.format_total_mileage), travelSub.TOTAL_MILEAGE));
            totalTimeTv.setText(String.format(ResourceUtil.getString(R.string.format_total_time), travelSub.TOTAL_TIME));
            numTv.setText(String.format(ResourceUtil.getString(R.string.format_total_num), travelSub.TOTAL_NUMBER));
            friendsTv.setText(String.format(ResourceUtil.getString(R.string.format_total_friends), travelSub.FRIENDSNUM));
        }
    }
}
