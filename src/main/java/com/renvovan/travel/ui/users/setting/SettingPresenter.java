/*
 * Sends the version check as a POST with a fixed id and the caller's version, showing a loading
 * dialog until a reply or error arrives. When the result code is success, the integer data goes to
 * onCheckVersion. Otherwise the server's code goes to onError, and a Volley error is logged and
 * reported as RESULT_CODE_CUSTOM.
 */
package com.renvovan.travel.ui.users.setting;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpIntResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.Map;

public class SettingPresenter extends BasePresenter<SettingViewer,ABNoneInteractorImpl> {

    private static final String TAG = "SettingPresenter";

    void checkVersion(final String version) {
        viewer.showLoadingDialog("正在检查...");
        goVolleyRequest(new GsonRequest<HttpIntResponse>(
                Request.Method.POST,
                HttpNetworkAPI.URL_CHECKVERSION,
                HttpIntResponse.class,
                new Response.Listener<HttpIntResponse>() {
                    @Override
                    public void onResponse(HttpIntResponse response) {
                        // The dialog is closed before branching, so it goes away on success and on
                        // a server error alike.
                        viewer.cancelLoadingDialog();
                        String code = response.getResultCode();
                        if(!code.equals(Constants.RESULT_CODE_SUCCESS)){
                            viewer.onError(code);
                        }else {
                            // The integer is passed on unchanged; SettingActivity treats only 1 as
                            // an available update.
                            viewer.onCheckVersion(response.getData());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                        Logger.e(TAG,"onErrorResponse: ",error);
                        viewer.onError(Constants.RESULT_CODE_CUSTOM);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new ArrayMap<>();
                // The id is always the literal "1"; only the version changes from one call to the
                // next.
                params.put(Constants.RequestParam.ID, "1");
                params.put(Constants.RequestParam.VERSION, version);
                return params;
            }
        });
    }
}
