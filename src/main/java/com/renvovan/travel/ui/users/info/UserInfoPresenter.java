/*
 * Sends the member-profile requests behind the user info screen: fetching a member by mobile,
 * saving edited profile fields, and loading province and city lists. Each method builds a POST
 * GsonRequest, hands it to goVolleyRequest and reports back through the viewer inherited from
 * BasePresenter. The decoded model's result code picks the path. RESULT_CODE_SUCCESS passes the
 * data to the matching viewer callback, any other code goes to viewer.onError unchanged, and a
 * Volley failure is reported as RESULT_CODE_CUSTOM. Form fields are built in each request's
 * getParams override, which reads the captured final arguments when the body is built.
 */
package com.renvovan.travel.ui.users.info;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpAreaResponse;
import com.renvovan.travel.provider.model.HttpMemberModel;
import com.renvovan.travel.provider.model.HttpMemberUpperModel;
import com.renvovan.travel.provider.model.MemberModel;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.User;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.Map;

public class UserInfoPresenter extends BasePresenter<UserInfoViewer,ABNoneInteractorImpl>{

    private static final String TAG = "UserInfoPresenter";

    /**
     * Shows a loading dialog, then asks the server for one member by mobile. Both listeners cancel
     * the dialog first, so it closes on either outcome.
     */
    void getMember(final String mobile) {
        viewer.showLoadingDialog(null);
        goVolleyRequest(new GsonRequest<HttpMemberUpperModel>(Request.Method.POST,
                HttpNetworkAPI.URL_MEMBER_INFO, HttpMemberUpperModel.class,
                new Response.Listener<HttpMemberUpperModel>(){
                    @Override
                    public void onResponse(HttpMemberUpperModel responses) {
                        viewer.cancelLoadingDialog();
                        String code = responses.getResultCode();
                        // A non-success code is forwarded verbatim so the viewer can map it to a
                        // message. The data is not read in that case.
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)){
                            viewer.onError(code);
                        } else {
                            UserUpper u = responses.getData();
                            viewer.onGetMember(u);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                // Transport, timeout or parse failures carry no server code, so the fixed
                // RESULT_CODE_CUSTOM is reported instead.
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "onErrorResponse: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new ArrayMap<>();
                // Here the mobile goes under MOBILE_UPPER, whereas updateUser sends the same kind
                // of value under MOBILE.
                params.put(Constants.RequestParam.MOBILE_UPPER, mobile);
                return params;
            }
        });
    }


    /**
     * Posts the edited profile. The user must be non-null, because getParams dereferences it when
     * the request body is built.
     */
    void updateUser(final User user) {
        viewer.showLoadingDialog(null);
        GsonRequest<HttpMemberModel> postRequest =
                new GsonRequest<HttpMemberModel>(Request.Method.POST,
                        HttpNetworkAPI.URL_MEMBER_USER_UPDATE, HttpMemberModel.class,
                        new Response.Listener<HttpMemberModel>(){

                            @Override
                            public void onResponse(HttpMemberModel responses) {
                                viewer.cancelLoadingDialog();
                                String code = responses.getResultCode();
                                if (!code.equals(Constants.RESULT_CODE_SUCCESS)){
                                    viewer.onError(code);
                                } else {
                                    MemberModel mm = responses.getData();
                                    // A success response may arrive without data. The viewer then
                                    // receives onUpdate(null) and has to handle it.
                                    if (mm != null) {
                                        User u = mm.getMember();
                                        viewer.onUpdate(u);
                                    } else {
                                        viewer.onUpdate(null);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        viewer.cancelLoadingDialog();
                        Log.e(TAG, "updateUser onErrorResponse: ", error);
                        viewer.onError(Constants.RESULT_CODE_CUSTOM);
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String > map = new ArrayMap<>();
                        map.put(Constants.RequestParam.MOBILE, user.mobile);
                        map.put(Constants.RequestParam.NICKNAME, user.nickName);
                        // Appending an empty string turns the numeric sex into its decimal text,
                        // e.g. 1 becomes "1".
                        map.put(Constants.RequestParam.SEX, user.sex + "");
                        // checkStr turns null into an empty string, so each optional field is
                        // still sent. A null industry, for example, goes out as an empty value.
                        map.put(Constants.RequestParam.INDUSTRY, checkStr(user.industry));
                        map.put(Constants.RequestParam.POSITION, checkStr(user.position));
                        // A null or empty birthday is replaced by checkBirthday's fixed default,
                        // so a date string is always sent.
                        map.put(Constants.RequestParam.BIRTHDAY, checkBirthday(user.birthdayStr));
                        map.put(Constants.RequestParam.AREAID, checkStr(user.areaId));
                        map.put(Constants.RequestParam.DYNAMICS, checkStr(user.dynamics));
                        map.put(Constants.RequestParam.MARITALSTATUS, user.maritalStatus);
                        map.put(Constants.RequestParam.SIGNATURE, checkStr(user.signature));
                        return map;
                    }
                };
        goVolleyRequest(postRequest);
    }



    /**
     * Loads the province list and passes it to onGetProvince. The request takes no parameters, so
     * getParams is not overridden.
     */
    void getProvince() {
        viewer.showLoadingDialog("");
        goVolleyRequest(new GsonRequest<HttpAreaResponse>(Request.Method.POST,
                HttpNetworkAPI.URL_PROVINCE, HttpAreaResponse.class,
                new Response.Listener<HttpAreaResponse>() {
                    @Override
                    public void onResponse(HttpAreaResponse response) {
                        viewer.cancelLoadingDialog();
                        String code = response.getResultCode();
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)){
                            viewer.onError(code);
                        } else {
                            viewer.onGetProvince(response.getData());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Log.e(TAG, "getProvince onErrorResponse: ", error);
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }));
    }

    /**
     * Loads the cities under the given areaId, sent as AREA_ID, and passes them to onGetCity.
     */
    void getCity(final String areaId) {
        goVolleyRequest(new GsonRequest<HttpAreaResponse>(Request.Method.POST,
                HttpNetworkAPI.URL_CITY, HttpAreaResponse.class,
                new Response.Listener<HttpAreaResponse>() {
                    @Override
                    public void onResponse(HttpAreaResponse response) {
                        String code = response.getResultCode();
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)){
                            viewer.onError(code);
                        } else {
                            viewer.onGetCity(response.getData());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Log.e(TAG, "getCity onErrorResponse: ", error);
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                map.put(Constants.RequestParam.AREA_ID, areaId);
                return map;
            }
        });
    }



    /**
     * TextUtils.isEmpty covers both null and an empty string, so either one yields the default
     * date string.
     */
    private String checkBirthday(String str){
        return TextUtils.isEmpty(str) ? "1970/01/01" : str;
    }

    /**
     * Only null is replaced. An empty or blank string passes through unchanged.
     */
    private String checkStr(String str){
        return str == null ? "" : str;
    }
}
