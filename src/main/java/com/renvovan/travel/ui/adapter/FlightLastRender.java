/*
 * Binds the trip card from the adapter's trip data: airline name plus flight number, formatted
 * date, stations, departure and arrival times, and weather at both ends. The airline logo is
 * loaded from an asset named after the first two letters of the flight number. Taps on the trip
 * area, the more button and the add button all go to the adapter's click listener, which tells
 * them apart by the view passed.
 */
package com.renvovan.travel.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.utils.AppUtil;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.io.IOException;
import java.io.InputStream;

/**
 * 最后一个航班，航旅
 */
public class FlightLastRender implements ABAdapterTypeRender<ABRecyclerViewHolder>, View.OnClickListener {

    private static final String TAG = "FlightLastRender";

    private ABRecyclerViewHolder holder;
    private FlightLastAdapter adapter;

    public FlightLastRender(FlightLastAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_last_flight, parent, false);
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
        TextView moreTv = holder.obtainView(R.id.item_travel_last_flight_more_tv);
        TextView addTv = holder.obtainView(R.id.item_travel_last_flight_add_tv);
        TextView flightNumTv = holder.obtainView(R.id.item_travel_last_flight_name_tv);
        TextView dateTv = holder.obtainView(R.id.item_travel_last_flight_date_tv);
        TextView depTimeTv = holder.obtainView(R.id.item_travel_last_flight_time_start_tv);
        TextView arrTimeTv = holder.obtainView(R.id.item_travel_last_flight_time_end_tv);
        TextView depWeatherTv = holder.obtainView(R.id.item_travel_last_flight_weather_start_tv);
        TextView arrWeatherTv = holder.obtainView(R.id.item_travel_last_flight_weather_end_tv);
        TextView depTv = holder.obtainView(R.id.item_travel_last_flight_place_start_tv);
        TextView arrTv = holder.obtainView(R.id.item_travel_last_flight_place_end_tv);
        ImageView logoIv = holder.obtainView(R.id.item_travel_last_flight_logo_iv);

        LinearLayout tripLayout = holder.obtainView(R.id.item_travel_last_flight_trip_layout);
        // The render itself is the click handler for the trip area and both buttons, so one
        // onClick serves all three.
        tripLayout.setOnClickListener(this);

        // Read at each bind, so setTripData must have been given a non-null trip before this row
        // is bound.
        HlTrip tripData = adapter.getTripData();

        // Name and number are joined without a separator, so "Air" and "CA123" show as "AirCA123".
        StringBuffer sb = new StringBuffer();
        String flightName = tripData.getAirline_name();
        String flightNum = tripData.getFlight_number();
        sb.append(flightName);
        sb.append(tripData.getFlight_number());
        flightNumTv.setText(sb.toString());
        // AppUtil.formatDate receives the raw trip_date string, unlike FlightAdapter, which parses
        // it itself.
        dateTv.setText(AppUtil.formatDate(tripData.getTrip_date()));
        depTv.setText(tripData.getDeparture_station());
        arrTv.setText(tripData.getArrival_station());
        depTimeTv.setText(tripData.getDeparture_time());
        arrTimeTv.setText(tripData.getArrival_time());
        depWeatherTv.setText(tripData.getDeparture_weather());
        arrWeatherTv.setText(tripData.getArrival_weather());

        try {
            // The asset name is the first two characters of the flight number, lowercased, plus
            // ".png", so "CA1234" loads "ca.png". From here on, flightName holds this code instead
            // of the airline name.
            flightName = flightNum.substring(0, 2).toLowerCase();
            InputStream imageStream = ABApplication.getInstance().getResources().getAssets().open(flightName + ".png");
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            logoIv.setImageBitmap(bitmap);
        } catch (IOException e) {
            // A missing asset makes open throw IOException, which lands here and shows the default
            // logo.
            Log.e(TAG, "FileNotFind: ", e);
            logoIv.setImageResource(R.mipmap.icon_filght_logo_defult);
        }

        moreTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up at click time and receives the tapped view, which is the only
        // thing that separates the three sources.
        TFClickListener listener = adapter.getTfClickListener();
        if (listener != null) {
            listener.onChildClick(v);
        }
    }
}
