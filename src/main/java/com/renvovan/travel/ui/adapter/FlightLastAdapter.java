/*
 * Drives the last-flight recycler screen with up to three rows: the trip card, the summary card
 * and the friends list, each built by its own render. The renders read the trip, summary, friends
 * and click listener back from this adapter when binding, so the setters should run before the
 * adapter is bound or refreshed. The friends render is kept so friendsNotify can refresh its
 * nested list without rebinding.
 */
package com.renvovan.travel.ui.adapter;

import android.view.ViewGroup;

import com.renvovan.travel.extra.recycleview.RecyclerViewTypeAdapter;
import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.provider.pojo.TravelFriend;
import com.renvovan.travel.provider.pojo.TravelSub;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.List;

/**
 * 最后一个航班
 *
 */
public class FlightLastAdapter extends RecyclerViewTypeAdapter {

    /**
     * The three view type codes only need to be distinct and to match what getItemViewType
     * returns.
     */
    private final int type_1 = 17;
    private final int type_2 = 18;
    private final int type_3 = 19;
    private HlTrip tripData;
    private TravelSub subData;
    private List<TravelFriend> friendList;
    private TFClickListener tfClickListener;
    private FlightFriendsRender friendsRender;

    public FlightLastAdapter() {

    }

    @Override
    public ABAdapterTypeRender<ABRecyclerViewHolder> getAdapterTypeRender(ViewGroup parent, int typeInt) {
        switch (typeInt) {
            case type_1:
                return new FlightLastRender(this, parent);
            case type_2:
                return new FlightLastSubRender(this, parent);
            case type_3:
                // Only the most recently created friends render is kept, and friendsNotify targets
                // that one.
                friendsRender = new FlightFriendsRender(this, parent);
                return friendsRender;
        }
        // Any other type code gets no render.
        return null;
    }

    @Override
    public int getItemCount() {
        // The row count grows with the data. With no summary the count is 1, the trip only. With a
        // summary but null or empty friends it is 2, and otherwise 3, so friends never show
        // without a summary.
        if (subData == null)
            return 1;
        if (friendList == null || friendList.size() == 0)
            return 2;
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Types follow fixed positions: 0 is the trip, 1 is the summary, and 2 or more is friends.
        if (position == 0)
            return type_1;
        if (position == 1) {
            return type_2;
        }
        return type_3;
    }

    public void friendsNotify() {
        if (friendsRender != null) {
            friendsRender.notifyDataSetChanged();
        }
    }

    public List<TravelFriend> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<TravelFriend> friendList) {
        this.friendList = friendList;
    }

    public HlTrip getTripData() {
        return tripData;
    }

    public void setTripData(HlTrip tripData) {
        this.tripData = tripData;
    }

    public TravelSub getSubData() {
        return subData;
    }

    public void setSubData(TravelSub subData) {
        this.subData = subData;
    }

    public TFClickListener getTfClickListener() {
        return tfClickListener;
    }

    public void setTfClickListener(TFClickListener tfClickListener) {
        this.tfClickListener = tfClickListener;
    }
}
