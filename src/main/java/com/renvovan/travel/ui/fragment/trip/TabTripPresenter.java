/*
 * Does the trip tab's network and sharing work for a TabTripViewer. getLastTrip and searchFlight
 * each build a POST GsonRequest whose form parameters come from getParams and hand it to
 * goVolleyRequest. Results go back through the viewer's loading-dialog, onGetLastTrip,
 * onSearchFlight and onError calls. shareWechat builds a web-page share whose link carries the
 * stored member id and sends it through ShareSDK to a WeChat chat or to Moments, showing the
 * outcome as a toast.
 */
package com.renvovan.travel.ui.fragment.trip;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpFlightSearchResponse;
import com.renvovan.travel.provider.model.HttpLastTripModel;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class TabTripPresenter extends BasePresenter<TabTripViewer, ABNoneInteractorImpl> {

    private static final String TAG = "TabTripPresenter";

    void getLastTrip(boolean hasDialog) {

        // A refresh without the dialog skips showing it, but every outcome below still calls
        // cancelLoadingDialog.
        if (hasDialog) {
            viewer.showLoadingDialog("正在刷新");
        }

        GsonRequest<HttpLastTripModel> request = new GsonRequest<HttpLastTripModel>(Request.Method.POST,
                HttpNetworkAPI.URL_TRIP_INDEX, HttpLastTripModel.class, new Response.Listener<HttpLastTripModel>() {

            @Override
            public void onResponse(HttpLastTripModel response) {
                viewer.cancelLoadingDialog();

                // A missing body or code counts as no trip. A non-success code is also passed to
                // onError before the viewer falls back to the no-trip state.
                if (response == null || response.getResultCode() == null) {
                    viewer.onGetLastTrip(null);
                } else if (!response.getResultCode().equals(Constants.RESULT_CODE_SUCCESS)) {
                    viewer.onError(response.getResultCode());
                    viewer.onGetLastTrip(null);
                } else {
                    viewer.onGetLastTrip(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures end in the same no-trip state, logged but without an onError
                // call.
                viewer.cancelLoadingDialog();
                viewer.onGetLastTrip(null);
                Logger.e(TAG, "getLastTrip onErrorResponse: ", error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new ArrayMap<>();
                // Falls back to an empty member id when none is stored, and the request is still
                // sent.
                String memberId = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, "");
                params.put(Constants.RequestParam.MEMBER_ID, memberId);
                return params;
            }
        };

        goVolleyRequest(request);

    }


    void searchFlight(final String flightNum, final String date) {
        viewer.showLoadingDialog(null);
        GsonRequest<HttpFlightSearchResponse> request = new GsonRequest<HttpFlightSearchResponse>(Request.Method.POST,
                HttpNetworkAPI.URL_TRIP_SEARCH_FLIGHT, HttpFlightSearchResponse.class,
                new Response.Listener<HttpFlightSearchResponse>() {

            @Override
            public void onResponse(HttpFlightSearchResponse response) {
                viewer.cancelLoadingDialog();
                // This answer carries a numeric error code and a reason text, unlike the string
                // result code of the last-trip call; the reason becomes the error passed to the
                // viewer.
                if (response.getError_code() != Constants.FLIGHT_CODE_SUCCESS) {
                    viewer.onError(response.getReason());
                } else {
                    viewer.onSearchFlight(response.getResult());
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                // Transport failures report the generic custom code instead of a server reason.
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "searchFlight onErrorResponse: ", error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form parameters; date is the yyyyMMdd text built by the fragment.
                Map<String, String> params = new ArrayMap<>();
                params.put(Constants.RequestParam.FLIGHT_NUMBER, flightNum);
                params.put(Constants.RequestParam.TRIP_DATE, date);
                return params;
            }
        };

        goVolleyRequest(request);

    }

    void shareWechat(int type, String shareContent) {

        // Read on each share, with an empty fallback as in getLastTrip.
        String memberId = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, "");

        StringBuffer buffer = new StringBuffer();
        buffer.append(HttpNetworkAPI.URL_WECHAT_SHARE);
        // The member id is appended unencoded as the only query parameter of the share link.
        buffer.append("?").append("MEMBER_ID").append("=").append(memberId);

        String url = buffer.toString();

        Platform.ShareParams sp = new Platform.ShareParams();
        Logger.d(TAG, "shareWechat url: " + url);
        sp.setUrl(url);
        sp.setTitle("航侣");
        sp.setText(shareContent);
        // Web-page type, so the title, text and url are sent as a link share.
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Defaults to a WeChat chat; only SHARE_WECHAT_MOMENTS switches to Moments, so any other
        // type value shares to a chat.
        String platformName = Wechat.NAME;

        if (type == Constants.SHARE_WECHAT_MOMENTS) {
            platformName = WechatMoments.NAME;
        }

        // 调用图文分享接口
        Platform platform = ShareSDK.getPlatform(platformName);
        // The share result arrives through this listener and is shown as a toast for success,
        // failure or cancel.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                viewer.showToastMessage("分享成功");
                Log.d(TAG, "onComplete: 跳转成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                viewer.showToastMessage("分享失败");
                Logger.e(TAG, "onError shareWechat code= " + i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                viewer.showToastMessage("取消了分享");
            }
        });
        platform.share(sp);

    }

}
