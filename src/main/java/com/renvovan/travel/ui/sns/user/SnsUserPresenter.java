/*
 * Sends the two POST requests behind the member share screen: one for a member's profile, one for
 * a page of their shared items. Each request is form-encoded from the final arguments through
 * getParams. Each response is routed to the viewer. A success result code delivers the data to
 * onGetMember or onGetData. Any other code is passed to onError as it stands. A transport failure
 * reports RESULT_CODE_CUSTOM and is logged under TAG.
 */
package com.renvovan.travel.ui.sns.user;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpLineUserResponse;
import com.renvovan.travel.provider.model.HttpMemberUpperModel;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.Map;

public class SnsUserPresenter extends BasePresenter<SnsUserViewer,ABNoneInteractorImpl> {

    private static final String TAG="SnsUserPresenter";

    /**
     * The profile request calls cancelLoadingDialog on both outcomes, so a dialog shown elsewhere
     * is dismissed when this request ends.
     */
    void getMember(final String memberId){
        goVolleyRequest(new GsonRequest<HttpMemberUpperModel>(Request.Method.POST, HttpNetworkAPI.URL_MEMBER_INFO
                , HttpMemberUpperModel.class, new Response.Listener<HttpMemberUpperModel>() {
            @Override
            public void onResponse(HttpMemberUpperModel response) {
                viewer.cancelLoadingDialog();
                String code=response.getResultCode();
                if (!code.equals(Constants.RESULT_CODE_SUCCESS)){
                    viewer.onError(code);
                }else{
                    UserUpper user=response.getData();
                    viewer.onGetMember(user);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG,"onErrorResponse: ",error);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new ArrayMap<String,String>();
                // The member id is captured as a final parameter, because getParams runs later,
                // when the request body is built.
                params.put(Constants.RequestParam.MEMBER_ID,memberId);
                return params;
            }
        });
    }

    /**
     * Unlike getMember, this request never touches the loading dialog, so paging happens without a
     * blocking overlay.
     */
    void getShareData(final String memberId, final int pageNo){
        goVolleyRequest(new GsonRequest<HttpLineUserResponse>(Request.Method.POST, HttpNetworkAPI.URL_MYSHARENOGROUP
                , HttpLineUserResponse.class, new Response.Listener<HttpLineUserResponse>() {
            @Override
            public void onResponse(HttpLineUserResponse response) {
                String code=response.getResultCode();
                // On a non-success code onGetData is not called, so the viewer gets no page and
                // pageNo does not advance.
                if (!code.equals(Constants.RESULT_CODE_SUCCESS)){
                    viewer.onError(code);
                }else{
                    viewer.onGetData(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG,"getShareData onErrorResponse: ",error);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new ArrayMap<String, String>();
                // The page number is sent as text; for example 2 becomes "2".
                params.put(Constants.RequestParam.CURRENT_PAGE,pageNo+"");
                params.put(Constants.RequestParam.MEMBER_ID,memberId);
                return params;
            }
        });
    }
}
