/*
 * Publishes a moment in one or two network steps. publish opens a loading dialog. With no pictures
 * it goes straight to publishShare with an empty picture path. Otherwise uploadImg sends every
 * file in one OkHttp multipart request and, on a success code, hands the returned data string to
 * publishShare as the picture path. publishShare posts member id, text and that path through
 * Volley and calls onPublish on success. The dialog stays open across both steps and is closed by
 * whichever callback ends the flow.
 */
package com.renvovan.travel.ui.sns.moments.publish;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvovan.travel.base.BasePresenter;
import com.renvovan.travel.provider.model.HttpBaseResponse;
import com.renvovan.travel.provider.model.HttpStringResponse;
import com.renvovan.travel.provider.network.HttpNetworkAPI;
import com.renvovan.travel.provider.volley.GsonRequest;
import com.renvovan.travel.utils.Constants;
import com.renvovan.travel.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PublishPresenter extends BasePresenter<PublishViewer, ABNoneInteractorImpl> {
    private static final String TAG = "PublishPresenter";


    void publish(final String info, List<String> pics) {
        viewer.showLoadingDialog("正在发布分享");
        // A null or empty list counts as a text-only post and sends an empty PICS_URL.
        if (pics == null || pics.size() == 0) {
            publishShare(info, "");
        } else {
            uploadImg(info, pics);
        }

    }

    private void uploadImg(final String info, List<String> pics) {
        OkHttpClientManager.UploadDelegate delegate = OkHttpClientManager.getUploadDelegate();
        // Files are keyed by selection order, e.g. two pictures go as file0 and file1.
        String[] fileKey = new String[pics.size()];
        File[] files = new File[pics.size()];
        for (int i=0; i<pics.size(); i++) {
            fileKey[i] = "file" + i;
            String path = pics.get(i);
            files[i] = new File(path);
        }
        delegate.postAsyn(HttpNetworkAPI.URL_MOMENT_PUBLISH_MULTIMG, fileKey, files, null,
                new OkHttpClientManager.ResultCallback<HttpStringResponse>() {
                    @Override
                    public void onResponse(HttpStringResponse response) {
                        Logger.d(TAG, " uploadImg onResponse: " + response.toString());
                        // Comparing from the constant side means a null result code is treated as
                        // a failure, not an exception.
                        if (!Constants.RESULT_CODE_SUCCESS.equals(response.getResultCode())) {
                            viewer.cancelLoadingDialog();
                            viewer.onError(response.getResultCode());
                            return;
                        }
                        // The loading dialog is left open here; publishShare's callbacks close it.
                        publishShare(info, response.getData());
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        viewer.cancelLoadingDialog();
                        Logger.e(TAG, "uploadImg onError: ", e);
                        viewer.showToastMessage("上传图片超时");
                    }
                }, null);
    }

    private void publishShare(final String info, final String imgPath) {
        goVolleyRequest(new GsonRequest<HttpBaseResponse>(com.android.volley.Request.Method.POST,
                HttpNetworkAPI.URL_MOMENT_PUBLISH_SHARE, HttpBaseResponse.class,
                new Response.Listener<HttpBaseResponse>() {
                    @Override
                    public void onResponse(HttpBaseResponse response) {
                        viewer.cancelLoadingDialog();
                        String code = response.getResultCode();
                        // A failed share leaves the screen open, so the user can send again.
                        if (!code.equals(Constants.RESULT_CODE_SUCCESS)) {
                            viewer.onError(code);
                        } else {
                            viewer.onPublish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                viewer.onError(Constants.RESULT_CODE_CUSTOM);
                Logger.e(TAG, "publishShare onErrorResponse: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new ArrayMap<>();
                params.put(Constants.RequestParam.MEMBER_ID, ABPrefsUtil.getInstance().getString(Constants.PRE_MEMBER_ID, ""));
                // info may be empty when only pictures are posted.
                params.put(Constants.RequestParam.INFO, info);
                params.put(Constants.RequestParam.PICS_URL, imgPath);
                return params;
            }
        });
    }
}
