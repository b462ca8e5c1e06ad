/*
 * Presenter base that sends Volley requests through one process-wide queue backed by OkHttpStack
 * and registers each request as a cancelable task of the presenter.
 */
package com.renvovan.travel.base;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.renvovan.travel.provider.okhttp.OkHttpStack;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.mvp.ABActivityViewer;
import com.wangjie.androidbucket.mvp.ABBasePresenter;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.wangjie.androidbucket.services.CancelableTask;

public class BasePresenter<V extends ABActivityViewer, I extends ABInteractor> extends ABBasePresenter<V, I> {
    private static RequestQueue requestQueue;

    /**
     * 使用OKHttp的Volley, one queue for every request
     */
    public static synchronized RequestQueue getRequestQueue() {
        // Synchronized lazy creation, so concurrent first callers still share a single queue built
        // on the application instance.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ABApplication.getInstance(), new OkHttpStack());
        }
        return requestQueue;
    }

    /**
     * 使用Volley发起请求
     * @param cancelableTask
     */
    public void goVolleyRequest(CancelableTask cancelableTask) {
        // The task must also be a Volley Request; any other type, including null, throws before
        // anything is queued.
        if(!(cancelableTask instanceof Request)) {
            throw new RuntimeException("cancelableTask[" + cancelableTask + "] is not a volley request");
        }
        getRequestQueue().add((Request) cancelableTask);
        // Queued first, then registered with the presenter through addCancelableTask.
        addCancelableTask(cancelableTask);
    }
}
