/*
 * Volley request that decodes the answer body as UTF-8, maps the JSON onto clazz with Gson and
 * builds a cache entry from the response headers. It also acts as a CancelableTask: addListener
 * hands it a task collection. Delivering either a result or an error removes the request from that
 * collection before the callback runs.
 */
package com.renvovan.travel.provider.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wangjie.androidbucket.services.CancelableTask;

import java.io.UnsupportedEncodingException;
import java.util.Collection;

/**
 * Volley request that posts getParams() as a form and parses the UTF-8 JSON answer into T with
 * Gson. As a CancelableTask of a presenter, cancelling cancels the request, and a finished request
 * removes itself from the presenter's task list.
 */
public class GsonRequest<T> extends Request<T> implements CancelableTask {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private Collection<CancelableTask> taskList;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // Gson returns null for an empty body, and that null reaches the listener as the
            // response.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both an encoding failure and malformed JSON become a ParseError for the error
            // listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The request is removed first, so the task list no longer holds it when the listener
        // runs.
        remove();
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        remove();
        super.deliverError(error);
    }

    @Override
    public void addListener(Collection<CancelableTask> taskList) {
        this.taskList = taskList;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Volley's cancel ignores mayInterruptIfRunning, and this method reports true every time;
        // a cancelled request is not delivered.
        cancel();
        return true;
    }

    @Override
    public void remove() {
        // Before addListener is called, taskList is null and removal does nothing.
        if (taskList != null) {
            taskList.remove(this);
        }
    }
}
