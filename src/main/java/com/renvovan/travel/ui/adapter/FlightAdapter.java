/*
 * Lists flight trips. Each row shows the trip date, the airline name joined to the flight number,
 * the departure and arrival times, and the two stations. Each row also has a chat-room entry,
 * shown only when the adapter's type is not the same-history type and the trip has a group id.
 * Clicks on that entry go to the listener set through setTfClickListener, along with the row
 * position. The trip list starts empty and is replaced wholesale by setList.
 */
package com.renvovan.travel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个航班，航旅
 */
public class FlightAdapter extends BaseAdapter {

    /**
     * Fixed at construction and only compared against Constants.TYPE_TRIP_HISTORY_SAME.
     */
    private int type;
    /**
     * Starts empty so getCount returns 0 before setList runs. setList expects a non-null list,
     * since getCount calls size on it.
     */
    private List<HlTrip> list = new ArrayList<>();
    private Context context;
    private TFClickListener tfClickListener;

    public FlightAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_travel_list, null);
        }

        TextView dateTv = ABViewUtil.obtainView(convertView, R.id.item_travel_list_date_tv);
        TextView nameTv = ABViewUtil.obtainView(convertView, R.id.item_travel_list_flight_name_tv);
        TextView timeStartTv = ABViewUtil.obtainView(convertView, R.id.item_travel_list_time_start_tv);
        TextView timeEndTv = ABViewUtil.obtainView(convertView, R.id.item_travel_list_time_end_tv);
        TextView placeStartTv = ABViewUtil.obtainView(convertView, R.id.item_travel_list_place_start_tv);
        TextView placeEndTv = ABViewUtil.obtainView(convertView, R.id.item_travel_list_place_end_tv);
        TextView chatRoomTv = ABViewUtil.obtainView(convertView, R.id.item_travel_list_chatroom_tv);

        HlTrip trip = list.get(position);
        // trip_date holds epoch milliseconds as a decimal string. parseLong throws
        // NumberFormatException on a null or non-numeric value.
        String dateStr = ABTimeUtil.millisToStringDate(Long.parseLong(trip.getTrip_date()), "yyyy-MM-dd");
        dateTv.setText(dateStr);

        // new StringBuffer(String) needs a non-null airline name, while append writes "null" for a
        // null flight number. The two are joined with no separator, so "Air" and "123" show as
        // "Air123".
        StringBuffer sb = new StringBuffer(trip.getAirline_name());
        sb.append(trip.getFlight_number());
        nameTv.setText(sb.toString());

        timeStartTv.setText(trip.getDeparture_time());
        timeEndTv.setText(trip.getArrival_time());
        placeStartTv.setText(trip.getDeparture_station());
        placeEndTv.setText(trip.getArrival_station());
        String groupId = trip.getGroup_id();
        // Hidden in same-history mode or when the group id is null or "". Both branches set
        // visibility because a recycled row may carry either state.
        if (type == Constants.TYPE_TRIP_HISTORY_SAME || TextUtils.isEmpty(groupId)) {
            chatRoomTv.setVisibility(View.GONE);
        } else
            chatRoomTv.setVisibility(View.VISIBLE);

        // A new listener is attached on each bind so the captured position matches the row now
        // shown, not the one the recycled view first held. The listener field is read at click
        // time, so a listener set after binding still receives clicks.
        chatRoomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tfClickListener != null)
                    tfClickListener.onChildClick(v, position);
            }
        });
        return convertView;
    }

    public List<HlTrip> getList() {
        return list;
    }

    public void setList(List<HlTrip> list) {
        this.list = list;
    }

    public void setTfClickListener(TFClickListener tfClickListener) {
        this.tfClickListener = tfClickListener;
    }
}
