/*
 * Presenter for the personal tab. It sends Volley POST requests as GsonRequests with typed
 * response models and reports back through the viewer. getMember shows a loading dialog, posts the
 * mobile and, on a success code, hands the member data to onGetMember. uploadLinkedIn posts the
 * stored member id together with the LinkedIn fields and only logs failures.
 */
package com.renvovan.travel.ui.fragment.personal;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpMemberUpperModel;
import com.renvovan.travel.provider.model.HttpStringResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.LinkedInPerson;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

public class TabPersonalPresenter extends BasePresenter<TabPersonalViewer, ABNoneInteractorImpl> {
    private static final String TAG = "TabPersonalPresenter";

    /**
     * The dialog is cancelled in both listeners, so it does not outlive a finished or failed
     * request. A non-success result code shows nothing to the user and leaves the header as it
     * was.
     */
    void getMember(final String mobile) {
        viewer.showLoadingDialog(null);
        goVolleyRequest(new GsonRequest<HttpMemberUpperModel>(Request.Method.POST, HttpNetworkAPI.URL_MEMBER_INFO, HttpMemberUpperModel.class, new Response.Listener<HttpMemberUpperModel>() {
            @Override
            public void onResponse(HttpMemberUpperModel response) {
                viewer.cancelLoadingDialog();
                if (response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                    UserUpper user = response.getData();
                    viewer.onGetMember(user);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Logger.e(TAG, "onErrorResponse: ", error);
            }
        }) {
            // Volley calls this when it builds the request body; the mobile comes from the value
            // captured when getMember was called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new ArrayMap<>();
                params.put(Constants.RequestParam.MOBILE_UPPER, mobile);
                return params;
            }
        });
    }

    /**
     * No loading dialog and no viewer callback. The handler has already put the new name on screen
     * before this request completes, and it is not reverted on failure.
     */
    void uploadLinkedIn(final LinkedInPerson person) {
        goVolleyRequest(new GsonRequest<HttpStringResponse>(Request.Method.POST, HttpNetworkAPI.URL_UPDATE_LINKEDIN, HttpStringResponse.class, new Response.Listener<HttpStringResponse>() {
            @Override
            public void onResponse(HttpStringResponse response) {
                String code = response.getResultCode();
                if (!code.equals(Constants.RESULT_CODE_SUCCESS)) {
                    Logger.e(TAG, "uploadLinkedIn onResponse: " + code);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "uploadLinkedIn onErrorResponse: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new ArrayMap<>();
                // The member id is read from preferences when the body is built, with an empty
                // string as the default.
                params.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                params.put("LINKEDIN_NAME", person.formattedName);
                params.put("LINKEDIN_ID", person.id);
                params.put("LINKEDIN_URL", person.publicProfileUrl);
                return params;
            }
        });
    }
}
