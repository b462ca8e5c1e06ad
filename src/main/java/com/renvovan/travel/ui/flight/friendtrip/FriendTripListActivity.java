/*
 * Lists the trips of a friend identified by a mobile number passed in the launch Intent. newIntent
 * stores the number, and init reads it back and asks the presenter for that friend's trips.
 * Results arrive through onGetFriendTrip and are appended to the adapter, and tapping a row opens
 * FlightInfoActivity for that trip. It reuses the flight list layout but binds only the list, with
 * an adapter built for the same-trip history type.
 */
package com.renvovan.travel.ui.flight.friendtrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.ui.adapter.FlightAdapter;
import com.renvovan.travel.ui.flight.info.FlightInfoActivity;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidinject.annotation.annotations.base.AIItemClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

@AILayout(R.layout.activity_flight_list)
public class FriendTripListActivity extends BaseActivity implements FriendTripViewer {
    private static final String KEY_MOBILE = "Mobile";

    @AIView(R.id.flight_list_lv)
    private ListView mListView;
    private FlightAdapter adapter;
    @AIPresenter
    private FriendTripPresenter presenter;
    private String mobile;

    /**
     * Callers should start the screen through this method; otherwise the KEY_MOBILE extra is
     * absent, mobile is null, and the request is sent with a null friend number.
     */
    public static Intent newIntent(Context context, String fMobile) {
        Intent intent = new Intent(context, FriendTripListActivity.class);
        intent.putExtra(KEY_MOBILE, fMobile);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        setTitleBarText(getString(R.string.text_same_trip_history));
        adapter = new FlightAdapter(context, Constants.TYPE_TRIP_HISTORY_SAME);
        mListView.setAdapter(adapter);

        mobile = getIntent().getStringExtra(KEY_MOBILE);

        getFriendTrip(mobile);
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void getFriendTrip(String fMobile) {
        presenter.getFriendTripList(fMobile);
    }

    @Override
    public void onGetFriendTrip(List<HlTrip> data) {
        // A null list, which the presenter sends after a network error, leaves the rows unchanged;
        // otherwise rows are appended, not replaced.
        if (data!=null) {
            adapter.getList().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @AIItemClick(R.id.flight_list_lv)
    public void onItemClickCallbackSample(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list directly, which holds while the list has no
        // header rows.
        HlTrip trip = adapter.getList().get(position);
        startActivity(FlightInfoActivity.newIntent(context, trip));
    }
}
