/*
 * Shows the details of one flight and lets the user save it as a trip or delete it. The flight
 * comes either as a search result (Flight) or as a trip the user already saved (HlTrip). Each
 * newIntent factory puts one of the two in the intent. init reads both, initViews fills the views
 * from whichever is present and loads an airline logo, and refresh switches between the add area
 * and the delete button. Clicks go to FlightInfoPresenter through addFlight and deleteFlight, and
 * results come back through onAddFlight, onDeleteFlight or the base onError. The id field is the
 * shared state: it is set from a saved trip or after a successful add, and cleared after a delete.
 */
package com.renvovan.travel.ui.flight.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.customview.TFDialogBuilder;
import com.renvovan.travel.event.AddFlightEvent;
import com.renvovan.travel.provider.pojo.Flight;
import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.ui.chat.tribe.members.TribeMembersActivity;
import com.renvovan.travel.ui.flight.FlightListActivity;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import de.greenrobot.event.EventBus;

import java.io.InputStream;

/**
 * The view fields and the presenter field are injected by the AndroidInject annotations rather
 * than assigned anywhere in this class.
 */
@AILayout(R.layout.activity_flight_info)
public class FlightInfoActivity extends BaseActivity implements FlightInfoViewer {

    private static final String KEY_FLIGHT = "flight";
    private static final String KEY_TRIP = "Trip";
    /**
     * Neither newIntent factory sets this extra, so the title read from it stays null unless a
     * caller adds it. initViews then replaces it with the flight number when a flight or trip is
     * present.
     */
    private static final String KEY_TITLE = "Title";
    private static final String KEY_ID = "id";
    private static final String TAG = "FlightInfoActivity";
    @AIView(R.id.flight_info_flight_number_tv)
    private TextView flightNumTv;
    @AIView(R.id.flight_info_date_tv)
    private TextView dateTv;
    @AIView(R.id.flight_info_departure_name_tv)
    private TextView departureTv;
    @AIView(R.id.flight_info_arrival_name_tv)
    private TextView arrivalTv;
    @AIView(R.id.flight_info_flight_logo_iv)
    private ImageView flightLogoIv;
    @AIView(R.id.flight_info_starting_time_tv)
    private TextView departureTimeTv;
    @AIView(R.id.flight_info_arrival_time_tv)
    private TextView arrivalTimeTv;
    @AIView(R.id.flight_info_departure_weather_tv)
    private TextView departureWeatherTv;
    @AIView(R.id.flight_info_arrival_weather_tv)
    private TextView arrivalWeatherTv;
    @AIView(R.id.flight_info_onTime_percent_tv)
    private TextView punctualityTv;
    @AIView(R.id.flight_info_status_tv)
    private TextView statusTv;
    @AIView(R.id.flight_info_plan_time_start_tv)
    private TextView planDepartureTv;
    @AIView(R.id.flight_info_plan_time_end_tv)
    private TextView planArrivalTv;
    @AIView(R.id.flight_info_gate_tv)
    private TextView gateTv;
    @AIView(R.id.flight_info_check_in_tv)
    private TextView checkTv;
    @AIView(R.id.flight_info_luggage_gate_tv)
    private TextView luggageTv;
    @AIView(R.id.title_bar_right_tv)
    private TextView myTravelTv;
    @AIView(R.id.flight_info_add_travel_tv)
    private TextView addFlight;
    @AIView(R.id.flight_info_add_travel_layout)
    private RelativeLayout addTravelLayout;
    @AIView(R.id.flight_info_delete_btn)
    private Button deleteBtn;
    @AIPresenter
    private FlightInfoPresenter presenter;
    /**
     * Set only when the screen is opened with a Flight; it is also the object sent to the server
     * when the user adds the trip.
     */
    private Flight mFlight;
    private String flightNum;
    private HlTrip mTrip;
    /**
     * Server id of the saved trip. Null or empty means the flight is not saved yet, and refresh
     * uses that to choose which controls to show.
     */
    private String id;

    /**
     * Opens the screen for an already saved trip, so the trip id is known and the delete button is
     * shown.
     */
    public static Intent newIntent(Context context, HlTrip trip) {
        Intent intent = new Intent(context, FlightInfoActivity.class);
        intent.putExtra(KEY_TRIP, trip);
        return intent;
    }

    /**
     * Opens the screen for an unsaved flight, so id stays null and the add area is shown.
     */
    public static Intent newIntent(Context context, Flight flight) {
        Intent intent = new Intent(context, FlightInfoActivity.class);
        intent.putExtra(KEY_FLIGHT, flight);
        return intent;
    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {


        init();
    }

    private void init() {
        Intent intent = getIntent();

        String titleStr = intent.getStringExtra(KEY_TITLE);
        setTitleBarText(titleStr);
        // Both extras are read; the one the intent lacks comes back null and its branch in
        // initViews is skipped.
        mFlight = (Flight) intent.getSerializableExtra(KEY_FLIGHT);
        mTrip = (HlTrip) intent.getSerializableExtra(KEY_TRIP);
        initViews();
        refresh();
    }

    private void initViews() {
        myTravelTv.setText(R.string.text_my_travel);
        myTravelTv.setVisibility(View.VISIBLE);
        // The Flight has no punctuality, gate, check-in or baggage data, so those views are
        // cleared, and the planned times repeat the scheduled times.
        if (mFlight != null) {
            flightNum = mFlight.name;
            setTitleBarText(flightNum);
            departureTv.setText(mFlight.dep);
            arrivalTv.setText(mFlight.arr);
            dateTv.setText(mFlight.date);
            flightNumTv.setText(flightNum);
            departureTimeTv.setText(mFlight.dep_time);
            arrivalTimeTv.setText(mFlight.arr_time);
            departureWeatherTv.setText(mFlight.dep_temperature);
            arrivalWeatherTv.setText(mFlight.arr_temperature);
            punctualityTv.setText("");
            planDepartureTv.setText(mFlight.dep_time);
            planArrivalTv.setText(mFlight.arr_time);
            statusTv.setText(mFlight.status);
            gateTv.setText("");
            checkTv.setText("");
            luggageTv.setText("");
        }

        // This runs after the Flight branch, so if both extras were present the trip's values win.
        // A saved trip carries no live status, so those fields show dashes.
        if (mTrip != null) {
            id = mTrip.getHltrip_id();
            flightNum = mTrip.getFlight_number();
            setTitleBarText(flightNum);
            departureTv.setText(mTrip.getDeparture_station());
            arrivalTv.setText(mTrip.getArrival_station());
            // The trip date must be a string of epoch milliseconds that parses as a long; it is
            // shown as yyyy-MM-dd.
            dateTv.setText(ABTimeUtil.millisToStringDate(Long.parseLong(mTrip.getTrip_date()), "yyyy-MM-dd"));
            flightNumTv.setText(flightNum);
            departureTimeTv.setText(mTrip.getDeparture_time());
            arrivalTimeTv.setText(mTrip.getArrival_time());
            departureWeatherTv.setText(mTrip.getDeparture_weather());
            arrivalWeatherTv.setText(mTrip.getArrival_weather());
            punctualityTv.setText("");
            planDepartureTv.setText("--");
            planArrivalTv.setText("--");
            statusTv.setText("--");
            gateTv.setText("--");
            checkTv.setText("--");
            luggageTv.setText("--");
        }

        // Uses whichever flight number was set last. It is null when neither extra is present,
        // which lands in the logo fallback.
        setFlightLogo(flightNum);

    }

    /**
     * Loads the airline logo from the app assets, named by the first two letters of the flight
     * number in lower case: "CA1234" gives "ca.png". Any failure, such as a missing asset or a
     * null or one-character number, is caught, and the group avatar is shown instead.
     */
    private void setFlightLogo(String flightNum) {

        try {
            String frontName = flightNum.substring(0, 2).toLowerCase();
            InputStream inputStream = ABApplication.getInstance().getResources
                    ().getAssets().open(frontName + ".png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            flightLogoIv.setImageBitmap(bitmap);
        } catch (Exception e) {
            Logger.e(TAG, "FileNotFind: ", e);
            flightLogoIv.setImageResource(R.mipmap.icon_group_avatar);
        }
    }

    /**
     * With no trip id the add area is shown and delete is hidden; once an id exists it is the
     * other way round.
     */
    private void refresh() {
        if (TextUtils.isEmpty(id)) {
            addTravelLayout.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        } else {
            addTravelLayout.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The annotation binds these three ids to this handler, so only they reach the switch.
     */
    @Override
    @AIClick({R.id.flight_info_add_travel_tv, R.id.title_bar_right_tv, R.id
            .flight_info_delete_btn})
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.flight_info_add_travel_tv:
                // Sends mFlight, which is set only when the screen was opened with a Flight.
                addFlight(mFlight);
                break;
            // The right text of the title bar opens the saved-trip list.
            case R.id.title_bar_right_tv: {
                Intent intent = new Intent(context, FlightListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.flight_info_delete_btn:
                deleteTravel();
                break;
        }
    }

    /**
     * Asks for confirmation in a dialog that touching outside cannot dismiss. Only the first
     * button calls deleteFlight with the current id, and both buttons close the dialog.
     */
    private void deleteTravel() {
        final TFDialogBuilder dialogBuilder = TFDialogBuilder.getInstance(this);
        dialogBuilder.withMessage("删除并退出群聊")
                .withButton1Text("确定")
                .withButton2Text("取消")
                .showMiddleLine()
                .isCancelableOnTouchOutside(false)
                .setButton1Click(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFlight(id);
                        dialogBuilder.cancel();

                    }
                }).setButton2Click(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
            }
        }).show();
    }


    /**
     * Both viewer actions forward straight to the presenter, which shows the loading dialog and
     * answers through the matching callback.
     */
    @Override
    public void addFlight(Flight flight) {
        presenter.addFlight(flight);
    }

    /**
     * Stores the new trip's server id and offers the follow-up dialog with the trip's group id. It
     * then posts AddFlightEvent(true) on the default EventBus.
     */
    @Override
    public void onAddFlight(HlTrip trip) {
        showToastMessage("添加成功");
        id = trip.getHltrip_id();
        startListActivity(trip.getGroup_id());
        EventBus.getDefault().post(new AddFlightEvent(true));
    }

    @Override
    public void deleteFlight(String id) {
        presenter.deleteFlight(id);
    }

    /**
     * Clears id and calls refresh so the add area returns, then posts the same event as a
     * successful add.
     */
    @Override
    public void onDeleteFlight() {
        showToastMessage("删除成功");
        id = null;
        refresh();
        EventBus.getDefault().post(new AddFlightEvent(true));

    }

    /**
     * Offers two ways to leave after a save: the first button opens the trip list and the second
     * opens the group member list. Both finish this screen. groupId must parse as a long, since
     * Long.valueOf turns it into the tribe_id extra.
     */
    private void startListActivity(final String groupId) {
        final TFDialogBuilder dialogBuilder = TFDialogBuilder.getInstance(context);
        dialogBuilder.withMessage("添加成功")
                .withButton1Text("进入我的行程")
                .withButton2Text("查看同程好友")
                .showMiddleLine()
                .isCancelableOnTouchOutside(false)
                .setButton1Click(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, FlightListActivity.class));
                        dialogBuilder.cancel();
                        finish();
                    }
                }).setButton2Click(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
                Intent intent = new Intent(context, TribeMembersActivity.class);
                intent.putExtra("tribe_id", Long.valueOf(groupId));

                startActivity(intent);
                finish();
            }
        }).show();
    }
}
