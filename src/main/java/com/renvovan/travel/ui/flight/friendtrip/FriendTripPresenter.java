/*
 * Fetches one friend's trip list with a POST Volley request that sends the member id from
 * preferences together with the friend's mobile number. The loading dialog is shown before the
 * request and cancelled first in both callbacks. A result code other than RESULT_CODE_SUCCESS goes
 * to onError; otherwise the trip list goes to onGetFriendTrip. A network error reports
 * RESULT_CODE_CUSTOM, then passes null to onGetFriendTrip and logs the Volley error.
 */
package com.renvovan.travel.ui.flight.friendtrip;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpTripListResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

public class FriendTripPresenter extends BasePresenter<FriendTripViewer, ABNoneInteractorImpl> {

    private static final String TAG = "FriendTripPresenter";

    void getFriendTripList(final String fMobile) {
        viewer.showLoadingDialog(null);
        goVolleyRequest(new GsonRequest<HttpTripListResponse>(Request.Method.POST, HttpNetworkAPI.URL_GETMYFRIEDSTRIPLIST,
                HttpTripListResponse.class, new Response.Listener<HttpTripListResponse>() {
            @Override
            public void onResponse(HttpTripListResponse response) {
                viewer.cancelLoadingDialog();
                if (!Constants.RESULT_CODE_SUCCESS.equals(response.getResultCode())) {
                    viewer.onError(response.getResultCode());
                } else {
                    // On success, response.getData() is dereferenced without a null check, so a
                    // success code always needs a data object.
                    viewer.onGetFriendTrip(response.getData().getTripList());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                // Passing null after the error tells the viewer that no data came back; the
                // activity skips a null list.
                viewer.onGetFriendTrip(null);
                Logger.e(TAG, "getFriendTripList onErrorResponse: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                // The member id defaults to an empty string when preferences hold none; fMobile is
                // sent exactly as received.
                map.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                map.put(Constants.RequestParam.FMOBILE, fMobile);
                return map;
            }
        });
    }

}
