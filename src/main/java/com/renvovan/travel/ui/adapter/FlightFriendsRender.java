/*
 * Renders the friends section of the last-flight screen as a nested list fed from the owning
 * adapter's friend list. Item clicks in that list go to the adapter's click listener.
 * notifyDataSetChanged refreshes the nested list only after fitDatas has created its inner
 * adapter; before that it does nothing.
 */
package com.renvovan.travel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvovan.travel.R;
import com.renvovan.travel.provider.pojo.TravelFriend;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.customviews.NestedListView;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.List;

/**
 * 好友
 */
class FlightFriendsRender implements ABAdapterTypeRender<ABRecyclerViewHolder> {

    private ABRecyclerViewHolder holder;
    private FlightLastAdapter adapter;
    /**
     * Captured at construction, and the inner adapter built in fitDatas receives this reference.
     */
    private List<TravelFriend> friendList;
    private Context context;
    private TravelFriendsAdapter listAdapter;

    public FlightFriendsRender(FlightLastAdapter flightLastAdapter, ViewGroup parent) {
        this.adapter = flightLastAdapter;
        this.friendList = this.adapter.getFriendList();

        this.context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_flight_friends, parent, false);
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
        NestedListView listView = holder.obtainView(R.id.item_flight_friends_list_lv, NestedListView.class);
        // A fresh inner adapter is built on each bind, so the nested list shows whatever list this
        // render holds at that moment.
        listAdapter = new TravelFriendsAdapter(context, friendList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at click time, and the position passed is the one inside
                // the nested list, not the outer recycler.
                TFClickListener listener = adapter.getTfClickListener();
                if (listener != null) {
                    listener.onItemClick(parent, view, position);
                }
            }
        });

    }

    public void notifyDataSetChanged() {
        if (listAdapter != null) {
            // Only this field is reassigned; the inner adapter keeps the list it was built with.
            // The refresh therefore reflects in-place changes to that list object, while a newly
            // set list appears at the next fitDatas.
            friendList = adapter.getFriendList();
            listAdapter.notifyDataSetChanged();
        }
    }
}
