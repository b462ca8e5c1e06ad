/*
 * Sends the member login request and reports the outcome to LoginViewer. The mobile and password
 * go as POST form fields. A success code with a member calls onLogin, while a failure code, a
 * missing member or a Volley error calls onError. The Volley error path also cancels the loading
 * dialog the activity opened.
 */
package com.renvovan.travel.ui.users.login;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpMemberModel;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginViewer,ABNoneInteractorImpl> {

    private static final String TAG = "LoginPresenter";

    /**
     * 登录
     */
    void login(final String mobile, final String pwd) {
        goVolleyRequest(new GsonRequest<HttpMemberModel>(Request.Method.POST,
                HttpNetworkAPI.URL_MEMBER_LOGIN, HttpMemberModel.class,
                new Response.Listener<HttpMemberModel>(){
                    @Override
                    public void onResponse(HttpMemberModel response) {
                        Logger.d(TAG, "onResponse login: " + response.toString());
                        String code = response.getResultCode();
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)){
                            viewer.onError(code);
                        } else {
                            // A success response without a member goes to onError with the
                            // response's own result code.
                            User user = response.getData().getMember();
                            if (user != null){
                                viewer.onLogin(user);
                            } else {
                                viewer.onError(response.getResultCode());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "login onErrorResponse: ", error);
                // As in UserInfoPresenter, transport or parse failures are reported as
                // RESULT_CODE_CUSTOM.
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                viewer.cancelLoadingDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The fields come from the final arguments when Volley builds the request body.
                // LoginActivity has already trimmed both values.
                Map<String,String> params = new ArrayMap<>();
                params.put(Constants.RequestParam.MOBILE, mobile);
                params.put(Constants.RequestParam.PASSWORD, pwd);
                return params;
            }
        });
    }

}
