/*
 * Runs the Volley form POSTs behind the friend profile screen: a member lookup by mobile, a
 * friendship check, an invitation and a deletion. Each request except checkFriend shows a loading
 * dialog first, and all four cancel it on response and on error. Network errors go to onError with
 * the custom result code and are logged. The lookup calls checkFriend with the returned user's id,
 * so the viewer gets onGetMember before onCheckFriend. The current user's identity is read from
 * saved preferences: the mobile for the lookup and the member id for the other requests.
 */
package com.renvovan.travel.ui.chat.userinfo;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpBaseResponse;
import com.renvovan.travel.provider.model.HttpIntResponse;
import com.renvovan.travel.provider.model.HttpMemberUpperModel;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.UserUpper;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

/**
 * 获取好友用户信息，添加/删除好友
 */

public class FriendUserPresenter extends BasePresenter<FriendUserViewer, ABNoneInteractorImpl> {
    private static final String TAG = "FriendUserPresenter";

    void getMember(final String mobile) {
        viewer.showLoadingDialog(null);
        goVolleyRequest(new GsonRequest<HttpMemberUpperModel>(Request.Method.POST, HttpNetworkAPI.URL_MEMBER_INFO,
                HttpMemberUpperModel.class, new Response.Listener<HttpMemberUpperModel>() {
            @Override
            public void onResponse(HttpMemberUpperModel response) {
                viewer.cancelLoadingDialog();
                // Only a success code updates the viewer and starts the friendship check; any
                // other code ends after the dialog is closed, with no callback.
                if (response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                    UserUpper user = response.getData();
                    viewer.onGetMember(user);
                    //查询是否是好友
                    checkFriend(user.id);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "getMember onErrorResponse: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                map.put(Constants.RequestParam.MOBILE_UPPER, mobile);
                // Sends the current user's own mobile, read from preferences with an empty
                // default, along with the mobile being looked up.
                map.put(Constants.RequestParam.MYMOBILE, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_MOBILE, ""));
                return map;
            }
        });
    }

    //校验成为好友用户
    private void checkFriend(final String friendId) {
        // Asks whether the looked-up user is a friend of the current member and passes the answer
        // to onCheckFriend.
        goVolleyRequest(new GsonRequest<HttpIntResponse>(Request.Method.POST, HttpNetworkAPI.URL_ISFRIEND, HttpIntResponse.class,
                new Response.Listener<HttpIntResponse>() {
                    @Override
                    public void onResponse(HttpIntResponse response) {
                        viewer.cancelLoadingDialog();
                        if (response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                            // The data field is an int, and only a value equal to FRIEND_CODE_1 is
                            // reported as friends; any other value reports false, and a failing
                            // result code produces no callback.
                            int isFriend = response.getData();
                            viewer.onCheckFriend(Constants.FRIEND_CODE_1 == isFriend);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "checkFriend onErrorResponse: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                map.put(Constants.RequestParam.FRIEND_ID, friendId);
                map.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                return map;
            }
        });
    }

    //添加好友
    void addFriend(final String mobile, final String msg) {
        viewer.showLoadingDialog("正在发送邀请...");
        goVolleyRequest(new GsonRequest<HttpBaseResponse>(Request.Method.POST, HttpNetworkAPI.URL_CHAT_APPLY_FRIEND, HttpBaseResponse.class,
                new Response.Listener<HttpBaseResponse>() {
                    @Override
                    public void onResponse(HttpBaseResponse response) {
                        viewer.cancelLoadingDialog();
                        String code = response.getResultCode();
                        // A failing result code is passed to onError as received; this success
                        // branch is the only place in the code shown that calls onAddFriend, and
                        // it always passes true.
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onError(code);
                        } else {
                            viewer.onAddFriend(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Logger.e(TAG, "addFriend onErrorResponse: ", error);
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                // Identifies the friend by mobile, not by id, and sends the current member id and
                // the invitation text with it.
                map.put(Constants.RequestParam.FRIEND_MOBILE, mobile);
                map.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                map.put(Constants.RequestParam.MSG, msg);
                return map;
            }
        });
    }

    //删除好友
    void deleteFriend(final String friendId) {
        viewer.showLoadingDialog("正在删除好友");
        goVolleyRequest(new GsonRequest<HttpBaseResponse>(Request.Method.POST, HttpNetworkAPI.URL_CHAT_DEL_FRIEND, HttpBaseResponse.class,
                new Response.Listener<HttpBaseResponse>() {
                    @Override
                    public void onResponse(HttpBaseResponse response) {
                        viewer.cancelLoadingDialog();
                        String code = response.getResultCode();
                        // On success the viewer gets onDeleteFriend(true), which switches the
                        // screen to the non-friend layout; any other code goes to onError.
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onError(code);
                        } else {
                            viewer.onDeleteFriend(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                Logger.e(TAG, "addFriend onErrorResponse: ", error);
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                // The friend id is sent under the FRIENDS_ID key here, while checkFriend uses
                // FRIEND_ID.
                map.put(Constants.RequestParam.FRIENDS_ID, friendId);
                map.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                return map;
            }
        });
    }
}
