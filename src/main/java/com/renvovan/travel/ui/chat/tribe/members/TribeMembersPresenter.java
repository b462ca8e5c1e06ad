/*
 * Requests a group's members, each with a shared-trip count, and passes them to a
 * TribeMembersViewer. A loading dialog is shown before the POST is queued and cancelled when a
 * response arrives. The result goes to onGetMembers on a success code, and otherwise to onError.
 */
package com.renvovan.travel.ui.chat.tribe.members;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpTribeMember;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

public class TribeMembersPresenter extends BasePresenter<TribeMembersViewer, ABNoneInteractorImpl> {
    private static final String TAG = "TribeMembersPresenter";

    void getMembers(final long groupId) {
        viewer.showLoadingDialog(null);
        goVolleyRequest(new GsonRequest<HttpTribeMember>(Request.Method.POST, HttpNetworkAPI.URL_GROUP_SAMEWAY_TIME,
                HttpTribeMember.class, new Response.Listener<HttpTribeMember>() {
            @Override
            public void onResponse(HttpTribeMember response) {
                viewer.cancelLoadingDialog();
                // A non-success result code is reported as is, and the data is dropped.
                if (!Constants.RESULT_CODE_SUCCESS.equals(response.getResultCode())) {
                    viewer.onError(response.getResultCode());
                } else {
                    viewer.onGetMembers(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "getMembers onErrorResponse: ", error);
                // Failures with no server answer are logged and reported as RESULT_CODE_CUSTOM.
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                // Form parameters are the group id as a decimal string (1024 becomes "1024") and
                // the member id from preferences, empty if unset.
                map.put(Constants.RequestParam.GROUP_ID, String.valueOf(groupId));
                map.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                return map;
            }
        });
    }
}
