/*
 * Builds the two password-related POST requests as GsonRequests with form fields from getParams,
 * hands them to goVolleyRequest, and reports results to the viewer. A check-code reply reaches
 * onGetCheckCode only when its result code equals the success constant and its data is present;
 * any other reply goes to onError with the reply's code. A change-password reply reaches onModify
 * only when it carries a member. Network failures in either request report RESULT_CODE_CUSTOM.
 * modify wraps its request in a loading dialog that both callbacks close.
 */
package com.renvovan.travel.ui.users.password;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpCheckCodeModel;
import com.renvovan.travel.provider.model.HttpMemberModel;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.Map;

public class ModifyPwdPresenter extends BasePresenter<ModifyPasswordViewer, ABNoneInteractorImpl> {
    private static final String TAG = "ModifyPwdPresenter";

    void getCheckCode(final String mobile){
        GsonRequest<HttpCheckCodeModel> request = new GsonRequest<HttpCheckCodeModel>(Request.Method
                .POST, HttpNetworkAPI.URL_MEMBER_GETCHECKCODE, HttpCheckCodeModel.class,
                new Response.Listener<HttpCheckCodeModel>() {
                    @Override
                    public void onResponse(HttpCheckCodeModel response) {
                        String code=response.getResultCode();
                        // The result code is tested before the data, so a non-success reply never
                        // reaches onGetCheckCode even if it carries data.
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)){
                            viewer.onError(code);
                            return;
                        }
                        if (response.getData()==null){
                            viewer.onError(response.getResultCode());
                            return;
                        }
                        viewer.onGetCheckCode(response.getData());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "onErrorResponse: ", error);
                // Transport failures have no server result code, so the fixed custom code stands
                // in for one in onError.
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams is overridden in the anonymous subclass so the mobile and type are
                // sent as POST form fields, built only when the request is sent.
                Map<String,String> params=new ArrayMap<>();
                params.put(Constants.RequestParam.MOBILE, mobile);
                params.put(Constants.RequestParam.TYPE, "1");
                return params;
            }
        };
        goVolleyRequest(request);
    }

    public void modify(final String phone, final String pwd){
        // The dialog opens before the request is queued, and each callback cancels it first, so it
        // closes on success, on a server error and on a network failure.
        viewer.showLoadingDialog("正在修改密码");
        GsonRequest<HttpMemberModel> request = new GsonRequest<HttpMemberModel>(Request.Method
                .POST, HttpNetworkAPI.URL_MEMBER_USER_UPDATE_PWD, HttpMemberModel.class,
                new Response.Listener<HttpMemberModel>() {
                    @Override
                    public void onResponse(HttpMemberModel response) {
                        viewer.cancelLoadingDialog();
                        Logger.d(TAG,"onResponse: "+response.toString());
                        // an error response may carry no data
                        User user=response.getData()==null ? null : response.getData().getMember();
                        // Success is judged only by a member being present, not by the result
                        // code. A reply with a success code but no member still goes to onError
                        // with that code.
                        if (user!=null){
                            viewer.onModify(user);
                        }else viewer.onError(response.getResultCode());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Logger.e(TAG, "login onErrorResponse: ", error);
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The final phone and pwd parameters are captured here and read when the request
                // is sent.
                Map<String,String> params=new ArrayMap<>();
                params.put(Constants.RequestParam.MOBILE, phone);
                params.put(Constants.RequestParam.PASSWORD, pwd);
                return params;
            }
        };
        goVolleyRequest(request);
    }
}
