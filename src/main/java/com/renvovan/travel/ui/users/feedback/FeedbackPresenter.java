/*
 * Submits the feedback text together with the locally stored member id as one POST request. A
 * loading dialog stays up for the whole request, and each outcome cancels it first. A success
 * result code calls onFeedback; any other code is passed to onError. A transport failure reports
 * RESULT_CODE_CUSTOM and is logged.
 */
package com.renvovan.travel.ui.users.feedback;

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

public class FeedbackPresenter extends BasePresenter<FeedbackViewer,ABNoneInteractorImpl> {

    private static final String TAG="FeedbackPresenter";

    void feedback(final String content){
        // The dialog is shown before the request is queued and cancelled first in both listeners,
        // so it closes on every outcome.
        viewer.showLoadingDialog("正在反馈...");
        goVolleyRequest(new GsonRequest<HttpBaseResponse>(Request.Method.POST, HttpNetworkAPI.URL_FEEDBAK
                , HttpBaseResponse.class, new Response.Listener<HttpBaseResponse>() {
            @Override
            public void onResponse(HttpBaseResponse response) {
                viewer.cancelLoadingDialog();
                String code=response.getResultCode();
                if (code.equals(Constants.RESULT_CODE_SUCCESS)){
                    viewer.onFeedback();
                } else viewer.onError(code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG,"feedback onErrorResponse: ",error);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new ArrayMap<String,String>();
                params.put(Constants.RequestParam.CONTENT,content);
                // The member id is read when the body is built, not when feedback is called; with
                // no stored id it is sent as "".
                params.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID,""));
                return params;
            }
        });
    }
}
