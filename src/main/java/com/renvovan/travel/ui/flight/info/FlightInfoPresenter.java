/*
 * Sends the save-trip and delete-trip requests over Volley and reports the outcome to the
 * FlightInfoViewer. Each call first shows a loading dialog. Every response path cancels it, then
 * calls exactly one viewer method: the success callback, onError with the server result code, or
 * onError with RESULT_CODE_CUSTOM for a network error. The request bodies are form parameters
 * built in getParams overrides of GsonRequest.
 */
package com.renvovan.travel.ui.flight.info;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpBaseResponse;
import com.renvovan.travel.provider.model.HttpSaveTripResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.Flight;
import com.renvovan.travel.provider.pojo.HlTrip;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

public class FlightInfoPresenter extends BasePresenter<FlightInfoViewer,ABNoneInteractorImpl> {
    private static final String TAG = "FlightInfoPresenter";


    /**
     * Needs a non-null Flight, because getParams reads its fields when Volley builds the request
     * body.
     */
    void addFlight(final Flight flight) {
        viewer.showLoadingDialog("正在保存");
        // The request goes to goVolleyRequest from BasePresenter; the anonymous subclass supplies
        // the form body.
        goVolleyRequest(new GsonRequest<HttpSaveTripResponse>(Request.Method.POST,
                HttpNetworkAPI.URL_TRIP_SAVE,
                HttpSaveTripResponse.class,
                new Response.Listener<HttpSaveTripResponse>() {
                    @Override
                    public void onResponse(HttpSaveTripResponse response) {
                        viewer.cancelLoadingDialog();
                        if (!response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onError(response.getResultCode());
                        } else {
                            HlTrip trip = response.getData().getTrip();
                            // A success code with no trip in the data is still reported as an
                            // error, passing the success code to onError.
                            if (trip == null) {
                                viewer.onError(response.getResultCode());
                            } else {
                                viewer.onAddFlight(trip);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Logger.e(TAG, "onErrorResponse: ", error);
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The member id comes from preferences and is sent as an empty string when not
                // stored. The logo URL and both terminals are always sent empty.
                Map<String, String> params = new ArrayMap<>();
                params.put(Constants.RequestParam.MEMBER_ID,
                        ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                params.put(Constants.RequestParam.TRIP_DATE, flight.date);
                params.put(Constants.RequestParam.AIRLINE_NAME, flight.company);
                params.put(Constants.RequestParam.LOGO_URL, "");
                params.put(Constants.RequestParam.FLIGHT_NUMBER, flight.name);
                params.put(Constants.RequestParam.DEPARTURE_STATION, flight.dep);
                params.put(Constants.RequestParam.ARRIVAL_STATION, flight.arr);
                params.put(Constants.RequestParam.DEPARTURE_TIME, flight.dep_time);
                params.put(Constants.RequestParam.ARRIVAL_TIME, flight.arr_time);
                params.put(Constants.RequestParam.DEPARTURE_TERMINAL, "");
                params.put(Constants.RequestParam.ARRIVAL_TERMINAL, "");
                params.put(Constants.RequestParam.DEPARTURE_WEATHER, flight.dep_temperature);
                params.put(Constants.RequestParam.ARRIVAL_WEATHER, flight.arr_temperature);

                String flyTime = flight.fly_time;
                // An empty flight duration is sent as "1".
                if (TextUtils.isEmpty(flyTime)) {
                    flyTime = "1";
                }
                params.put(Constants.RequestParam.TOTAL_TIME, flyTime);

                // distance comes as "<number>公里"; keep only the number
                String distance = flight.distance;
                // Distances that are empty or contain a dash are sent as 1000. Otherwise the text
                // before the unit is kept, so "1234公里" becomes "1234".
                if (TextUtils.isEmpty(distance) || distance.contains("-")) {
                    distance = "1000";
                } else {
                    int index = distance.indexOf("公里");
                    distance = distance.substring(0, index);
                }
                params.put(Constants.RequestParam.TOTAL_MILEAGE, distance);

                return params;
            }
        });
    }

    /**
     * Deletes the saved trip with this id, which is the only form parameter sent.
     */
    void deleteFlight(final String id) {
        viewer.showLoadingDialog("正在删除");
        goVolleyRequest(new GsonRequest<HttpBaseResponse>(Request.Method.POST,
                HttpNetworkAPI.URL_TRIP_DELETE, HttpBaseResponse.class,
                new Response.Listener<HttpBaseResponse>() {
                    @Override
                    public void onResponse(HttpBaseResponse response) {
                        viewer.cancelLoadingDialog();
                        // Any code other than success is passed to onError unchanged.
                        if (response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onDeleteFlight();
                        } else viewer.onError(response.getResultCode());

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                        Logger.e(TAG, "deleteFlight onErrorResponse: ", error);
                        viewer.onError(Constants.RESULT_CODE_CUSTOM);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new ArrayMap();
                map.put(Constants.RequestParam.HLTRIP_ID,id);
                return map;
            }
        });
    }



}
