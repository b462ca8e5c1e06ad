/*
 * Sends the timeline's network calls as POST form requests and reports the results to the viewer:
 * fetching a page, liking, unliking and commenting. Each method builds a GsonRequest that parses
 * the reply into its response type. Its success listener compares the result code with
 * RESULT_CODE_SUCCESS and passes any other code to viewer.onError. A Volley error becomes
 * onError(RESULT_CODE_CUSTOM) and is logged. Form fields come from getParams overrides that read
 * the captured final values, and each request is handed to goVolleyRequest.
 */
package com.renvovan.travel.ui.sns.moments.timeline;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpBaseResponse;
import com.renvovan.travel.provider.model.HttpCommentItemResponse;
import com.renvovan.travel.provider.model.HttpCommentLikeResponse;
import com.renvovan.travel.provider.model.HttpMomentsResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.pojo.LineCommentItem;
import com.renvovan.travel.provider.pojo.LineLikeItem;
import com.renvovan.travel.provider.pojo.Moment;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.List;
import java.util.Map;

public class TimeLinePresenter extends BasePresenter<TimeLineViewer, ABNoneInteractorImpl> {

    private static final String TAG = "TimeLinePresenter";

    /**
     * pageNo is final so the anonymous getParams can read it. It is sent as a decimal string, so
     * page 2 becomes "2".
     */
    void getMoments(final int pageNo) {

        GsonRequest<HttpMomentsResponse> request = new GsonRequest<HttpMomentsResponse>(Request.Method.POST, HttpNetworkAPI.URL_MOMENT_LIST, HttpMomentsResponse.class, new Response.Listener<HttpMomentsResponse>() {
            @Override
            public void onResponse(HttpMomentsResponse response) {
                String resultCode = response.getResultCode();
                if (!resultCode.equals(Constants.RESULT_CODE_SUCCESS)) {
                    viewer.onError(resultCode);
                    return;
                }
                List<Moment> messages = response.getData();
                viewer.onGetMoments(messages);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure this request also cancels the loading dialog before
                // reporting the error.
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "getMoments onErrorResponse: ", error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The member id is read from preferences when the form fields are built, not when
                // getMoments is called.
                String memberId = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, "");
                Map<String, String> parmas = new ArrayMap<>();
                parmas.put(Constants.RequestParam.MEMBER_ID, memberId);
                parmas.put(Constants.RequestParam.CURRENT_PAGE, pageNo + "");
                return parmas;
            }
        };
        goVolleyRequest(request);
    }

    /**
     * The member id and nickname are read once, when the method is called. The returned like item
     * is stamped with them before it reaches onLineLike.
     */
    void lineLike(final String messageId, final int itemPosition) {

        final String memberId = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, "");
        final String nickName = ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_NICKNAME, "");
        GsonRequest<HttpCommentLikeResponse> request = new GsonRequest<HttpCommentLikeResponse>(Request.Method.POST, HttpNetworkAPI.URL_MOMENT_LIKE, HttpCommentLikeResponse.class, new Response.Listener<HttpCommentLikeResponse>() {
            @Override
            public void onResponse(HttpCommentLikeResponse response) {
                String resultCode = response.getResultCode();
                if (!resultCode.equals(Constants.RESULT_CODE_SUCCESS)) {
                    viewer.onError(resultCode);
                    return;
                }
                LineLikeItem likeItem = response.getData();
                likeItem.nickName = nickName;
                likeItem.memberId = memberId;
                viewer.onLineLike(likeItem, itemPosition);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "lineLike onErrorResponse: ", error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parmas = new ArrayMap<>();
                parmas.put(Constants.RequestParam.INFO_ID, messageId);
                parmas.put(Constants.RequestParam.MEMBER_ID, memberId);
                return parmas;
            }

        };
        goVolleyRequest(request);
    }

    /**
     * upId is the like record's id and is sent as INFO_UP_ID. On success, the same upId and
     * position are passed back to onCancelLike.
     */
    void cancelLike(final String upId, final int itemPosition) {

        GsonRequest<HttpBaseResponse> request = new GsonRequest<HttpBaseResponse>(Request.Method.POST, HttpNetworkAPI.URL_MOMENT_CANCEL_LIKE, HttpBaseResponse.class, new Response.Listener<HttpBaseResponse>() {
            @Override
            public void onResponse(HttpBaseResponse response) {
                String resultCode = response.getResultCode();
                if (!resultCode.equals(Constants.RESULT_CODE_SUCCESS)) {
                    viewer.onError(resultCode);
                    return;
                }
                viewer.onCancelLike(upId, itemPosition);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "cancelLike onErrorResponse: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parmas = new ArrayMap<>();
                parmas.put(Constants.RequestParam.INFO_UP_ID, upId);
                return parmas;
            }
        };
        goVolleyRequest(request);
    }

    /**
     * The fields are copied into finals when the method is called, so getParams sends them as they
     * were then. A null reviewId, as on top-level comments, is sent as an empty string.
     */
    void comment(final LineCommentItem commentItem, final int itemPosition) {
        final int flag = commentItem.flag;
        final String info = commentItem.info;
        final String memberId = commentItem.memberId;
        final String infoId = commentItem.infoId;
        final String reviewId = commentItem.reviewId == null ? "" : commentItem.reviewId;

        GsonRequest<HttpCommentItemResponse> request = new GsonRequest<HttpCommentItemResponse>(Request.Method.POST, HttpNetworkAPI.URL_MOMENT_COMMENT, HttpCommentItemResponse.class, new Response.Listener<HttpCommentItemResponse>() {
            @Override
            public void onResponse(HttpCommentItemResponse response) {
                String resultCode = response.getResultCode();
                if (!resultCode.equals(Constants.RESULT_CODE_SUCCESS)) {
                    viewer.onError(resultCode);
                    return;
                }
                LineCommentItem comment = response.getData();
                viewer.onComment(comment, itemPosition);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "cancelLike onErrorResponse: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parmas = new ArrayMap<>();
                // The flag is sent as a decimal string and tells a top-level comment apart from a
                // reply to another comment.
                parmas.put(Constants.RequestParam.FLAG, flag + "");
                parmas.put(Constants.RequestParam.INFO_ID, infoId);
                parmas.put(Constants.RequestParam.MEMBER_ID, memberId);
                parmas.put(Constants.RequestParam.INFO, info);
                parmas.put(Constants.RequestParam.REVIEW_ID, reviewId);
                return parmas;
            }
        };
        goVolleyRequest(request);
    }
}
