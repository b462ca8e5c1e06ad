/*
 * Loads the member's friend list from the contacts endpoint and hands it to a ContactsViewer.
 * contactsRequest builds the POST request on its own, so callers can attach their own listeners.
 * getContacts sends one through goVolleyRequest and maps the outcome to onGetContacts or onError.
 */
package com.renvovan.travel.ui.chat.tribe.contact;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpContactsResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

public class ContactsPresenter extends BasePresenter<ContactsViewer, ABNoneInteractorImpl> {
    private static final String TAG = "ContactsPresenter";

    /**
     * The member's friends; also used without a viewer to hand them to the IM screens.
     */
    public static GsonRequest<HttpContactsResponse> contactsRequest(Response.Listener<HttpContactsResponse> listener,
                                                                   Response.ErrorListener errorListener) {
        // A POST whose only form parameter is the member id from preferences; an unset id is sent
        // as an empty string. The caller is responsible for sending it.
        return new GsonRequest<HttpContactsResponse>(Request.Method.POST, HttpNetworkAPI.URL_CONTACTS,
                HttpContactsResponse.class, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                map.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                return map;
            }
        };
    }

    void getContacts() {
        goVolleyRequest(contactsRequest(new Response.Listener<HttpContactsResponse>() {
            @Override
            public void onResponse(HttpContactsResponse response) {
                // Any result code other than RESULT_CODE_SUCCESS goes to onError with that code,
                // and the data is ignored.
                if (!Constants.RESULT_CODE_SUCCESS.equals(response.getResultCode())) {
                    viewer.onError(response.getResultCode());
                } else {
                    viewer.onGetContacts(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e(TAG, "getContacts onErrorResponse: ", error);
                // Failures with no server answer are logged, then reported to the viewer as
                // RESULT_CODE_CUSTOM.
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }));
    }
}
