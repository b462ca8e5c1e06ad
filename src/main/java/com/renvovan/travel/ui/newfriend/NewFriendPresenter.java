/*
 * Runs the network requests behind the new-friend screen and reports results to the viewer.
 * getList posts the stored member id to the request-list endpoint. A success result code passes
 * the data to onGetList; any other code goes to onError. confirm posts the chosen request's ids
 * and status, and success calls onConFirm. In both requests a transport failure is logged and
 * reported as RESULT_CODE_CUSTOM, and every callback closes the loading dialog first.
 */
package com.renvovan.travel.ui.newfriend;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpBaseResponse;
import com.renvovan.travel.provider.model.HttpNewfriendResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.Newfriend;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

public class NewFriendPresenter extends BasePresenter<NewFriendViewer,
        ABNoneInteractorImpl> {
    private static final String TAG = "NewFriendPresenter";

    void getList() {
        // Opened here and closed in whichever of the two callbacks runs.
        viewer.showLoadingDialog("");
        goVolleyRequest(new GsonRequest<HttpNewfriendResponse>(Request.Method.POST,
                HttpNetworkAPI.URL_CHAT_APPLY_FRIEND_LIST, HttpNewfriendResponse.class,
                new Response.Listener<HttpNewfriendResponse>() {
                    @Override
                    public void onResponse(HttpNewfriendResponse response) {
                        viewer.cancelLoadingDialog();
                        String code = response.getResultCode();
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onError(code);
                        } else {
                            // The data may be null; onGetList then keeps the current list.
                            viewer.onGetList(response.getData());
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
                Map<String, String> params = new ArrayMap<>();
                // The member id comes from preferences, falling back to an empty string when none
                // is stored.
                params.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                return params;
            }
        });

    }

    /**
     * Unlike getList, no loading dialog is opened here, though both callbacks still call
     * cancelLoadingDialog.
     */
    void confirm(final Newfriend friend, final int status) {
        goVolleyRequest(new GsonRequest<HttpBaseResponse>(Request.Method.POST, HttpNetworkAPI.URL_CHAT_FRIEND_CONFIRM,
                HttpBaseResponse.class, new Response.Listener<HttpBaseResponse>() {
                    @Override
                    public void onResponse(HttpBaseResponse response) {
                        viewer.cancelLoadingDialog();
                        if (response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onConFirm();
                        } else viewer.onError(response.getResultCode());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Logger.e(TAG, "confirm onErrorResponse: ", error);
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new ArrayMap<>();
                // All three ids come from the tapped request record, not from preferences.
                params.put(Constants.RequestParam.MEMBER_ID, friend.memberId);
                params.put(Constants.RequestParam.FRIEND_ID, friend.friendId);
                params.put(Constants.RequestParam.FRIENDS_APPLY_ID, friend.applyId);
                // The int status is sent as its decimal string, e.g. 2 goes as "2".
                params.put(Constants.RequestParam.STATUS, ""+status);
                return params;
            }
        });

    }
}
