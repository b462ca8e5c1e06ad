/*
 * Sends POST requests through Volley for the member's trip list and for a flight looked up by
 * number and date, reporting results to the FlightListViewer. Each method shows the loading dialog
 * first, and each success and network-error callback cancels it before reporting. Trip-list
 * success means a string result code equal to RESULT_CODE_SUCCESS, while flight-search success
 * means an integer error code equal to FLIGHT_CODE_SUCCESS. Failures reach onError with the
 * server's code, the server's reason text, or RESULT_CODE_CUSTOM for network errors.
 */
package com.renvovan.travel.ui.flight;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpFlightSearchResponse;
import com.renvovan.travel.provider.model.HttpTripListResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

public class FlightListPresenter extends BasePresenter<FlightListViewer, ABNoneInteractorImpl> {

    private static final String TAG = "FlightListPresenter";

    public void getData() {
        viewer.showLoadingDialog(null);
        goVolleyRequest(new GsonRequest<HttpTripListResponse>(Request.Method.POST, HttpNetworkAPI.URL_TRIP_LIST,
                HttpTripListResponse.class, new Response.Listener<HttpTripListResponse>() {
            @Override
            public void onResponse(HttpTripListResponse response) {
                viewer.cancelLoadingDialog();
                // On success, response.getData() is dereferenced without a null check, so a
                // success code always needs a data object.
                if (!Constants.RESULT_CODE_SUCCESS.equals(response.getResultCode())) {
                    viewer.onError(response.getResultCode());
                } else {
                    viewer.onGetData(response.getData().getTripList());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                // The member id is read from preferences when the request builds its body,
                // defaulting to an empty string if none is stored.
                map.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                return map;
            }
        });
    }

    void searchFlight(final String flightNum, final String date) {
        viewer.showLoadingDialog(null);
        goVolleyRequest(new GsonRequest<HttpFlightSearchResponse>(Request.Method.POST, HttpNetworkAPI.URL_TRIP_SEARCH_FLIGHT,
                HttpFlightSearchResponse.class, new Response.Listener<HttpFlightSearchResponse>() {
            @Override
            public void onResponse(HttpFlightSearchResponse response) {
                viewer.cancelLoadingDialog();
                // The flight search uses a numeric error code instead of the string result code of
                // the trip list, and its failure message is the server's reason text.
                if (response.getError_code() != Constants.FLIGHT_CODE_SUCCESS) {
                    viewer.onError(response.getReason());
                } else {
                    viewer.onSearchFlight(response.getResult());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                // The flight number and date are sent as given by the dialog, already trimmed and
                // checked as non-empty there.
                map.put(Constants.RequestParam.FLIGHT_NUMBER, flightNum);
                map.put(Constants.RequestParam.TRIP_DATE, date);
                return map;
            }
        });
    }
}
