/*
 * Sends the flight number and date as POST form parameters to the flight search endpoint through a
 * Volley GsonRequest, which parses the body into HttpFlightSearchResponse. The loading dialog
 * shown first is cancelled on both the response and error paths. An error_code other than
 * FLIGHT_CODE_SUCCESS reports the response's reason. Otherwise the result goes to onSearchFlight.
 * Network or parse failures report RESULT_CODE_CUSTOM rather than the error's details.
 */
package com.renvovan.travel.ui.addflight;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpFlightSearchResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.Map;

public class AddFlightPresenter extends BasePresenter<AddFlightViewer,ABNoneInteractorImpl> {

  private static final String TAG = "AddFlightPresenter";

  /**
   * 按航班号和日期查询航班信息
   */
  void searchFlight(final String flightNum, final String date) {
    viewer.showLoadingDialog(null);

    goVolleyRequest(new GsonRequest<HttpFlightSearchResponse>(Request.Method.POST, HttpNetworkAPI.URL_TRIP_SEARCH_FLIGHT,
        HttpFlightSearchResponse.class,
        new Response.Listener<HttpFlightSearchResponse>() {
          @Override public void onResponse(HttpFlightSearchResponse response) {
            viewer.cancelLoadingDialog();

            if (response.getError_code() != Constants.FLIGHT_CODE_SUCCESS) {
              viewer.onError(response.getReason());
            } else {
              viewer.onSearchFlight(response.getResult());
            }
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        viewer.cancelLoadingDialog();
        viewer.onError(Constants.RESULT_CODE_CUSTOM);
      }
    }) {
      // Volley calls this while building the POST body; the final parameters are captured from
      // searchFlight.
      @Override protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new ArrayMap<>();
        params.put(Constants.RequestParam.FLIGHT_NUMBER, flightNum);
        params.put(Constants.RequestParam.TRIP_DATE, date);
        return params;
      }
    });
  }

}
