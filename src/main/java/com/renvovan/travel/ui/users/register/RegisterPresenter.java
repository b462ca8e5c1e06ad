/*
 * Builds the two registration requests as POST Volley requests whose form fields come from
 * getParams, with responses parsed into model classes by GsonRequest. Results go back to the
 * RegisterViewer. getCheckCode sends only the mobile and shows no dialog. register sends the
 * mobile and password and keeps a loading dialog up until either listener runs. A Volley error is
 * logged and reported as RESULT_CODE_CUSTOM, while a failure reported by the server passes on the
 * server's own result code.
 */
package com.renvovan.travel.ui.users.register;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.R;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpCheckCodeModel;
import com.renvovan.travel.provider.model.HttpUserModel;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.ResourceUtil;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterViewer, ABNoneInteractorImpl> {

    private static final String TAG = "RegisterPresenter";

    void getCheckCode(final String mobile) {

        goVolleyRequest(new GsonRequest<HttpCheckCodeModel>(
                Request.Method.POST,
                HttpNetworkAPI.URL_MEMBER_GETCHECKCODE,
                HttpCheckCodeModel.class,
                new Response.Listener<HttpCheckCodeModel>() {
                    @Override
                    public void onResponse(HttpCheckCodeModel response) {
                        String code = response.getResultCode();
                        // Success needs both the success result code and non-null data. A success
                        // code with null data still goes to onError, carrying that success code.
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onError(code);
                        }else if(response.getData()==null){
                            viewer.onError(response.getResultCode());
                        }else {
                            viewer.onGetCheckCode(response.getData());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.e(TAG, "onErrorResponse: ", error);
                        viewer.onError(Constants.RESULT_CODE_CUSTOM);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as the POST form body; mobile is final so this anonymous subclass can read
                // it.
                Map<String, String> params = new ArrayMap<>();
                params.put(Constants.RequestParam.MOBILE, mobile);
                return params;
            }
        });
    }

    void register(final String phone, final String pwd) {

        // Both listeners cancel this dialog before doing anything else, so it closes whether the
        // request succeeds or fails.
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.loading_register));

        goVolleyRequest(new GsonRequest<HttpUserModel>(
                Request.Method.POST,
                HttpNetworkAPI.URL_MEMBER_REGISTER,
                HttpUserModel.class,
                new Response.Listener<HttpUserModel>() {
                    @Override
                    public void onResponse(HttpUserModel response) {
                        viewer.cancelLoadingDialog();
                        // Unlike getCheckCode, the result code is not checked here; only whether
                        // data is null decides success or error.
                        User user = response.getData();
                        if(user==null){
                            viewer.onError(response.getResultCode());
                        }else {
                            viewer.onRegister(user);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                        Logger.e(TAG, "onErrorResponse: ", error);
                        viewer.onError(Constants.RESULT_CODE_CUSTOM);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Mobile and password are sent as plain form fields of the POST.
                Map<String, String> params = new ArrayMap<>();
                params.put(Constants.RequestParam.MOBILE, phone);
                params.put(Constants.RequestParam.PASSWORD, pwd);
                return params;
            }
        });
    }
}
