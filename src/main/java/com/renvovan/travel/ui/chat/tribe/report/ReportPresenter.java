/*
 * Sends one report as a Volley form POST and passes the outcome back to a ReportViewer. A loading
 * dialog is shown before the request and cancelled on both the response and the error path. A
 * success result code leads to onReport. Any other code goes to onError unchanged, and a network
 * error goes to onError with the custom code and is logged.
 */
package com.renvovan.travel.ui.chat.tribe.report;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpBaseResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

public class ReportPresenter extends BasePresenter<ReportViewer, ABNoneInteractorImpl> {
    private static final String TAG = "ReportPresenter";

    void report(final String groupId, final int reason, final String maseterId) {
        viewer.showLoadingDialog("请稍等...");
        goVolleyRequest(new GsonRequest<HttpBaseResponse>(Request.Method.POST, HttpNetworkAPI.URL_REPORT, HttpBaseResponse.class,
                new Response.Listener<HttpBaseResponse>() {
                    @Override
                    public void onResponse(HttpBaseResponse response) {
                        viewer.cancelLoadingDialog();
                        // Compares the server's result code string with the success constant; on
                        // any other code the code itself is passed to onError.
                        if (response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onReport();
                        } else viewer.onError(response.getResultCode());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "report: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields are built when Volley sends the request. The int reason becomes its
                // decimal string, for example 3 becomes "3". The member id comes from saved
                // preferences and falls back to an empty string when none is stored.
                Map<String, String> map = new ArrayMap<>();
                map.put(Constants.RequestParam.GROUP_ID, groupId);
                map.put(Constants.RequestParam.MASTER_ID, maseterId);
                map.put(Constants.RequestParam.REPORT_REASON, reason + "");
                map.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                return map;
            }
        });
    }


}
