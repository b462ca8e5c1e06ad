/*
 * Lets Volley send its requests through OkHttp. executeRequest clones a shared client so each call
 * gets that request's timeout. It translates the Volley URL, headers, method and body into an
 * OkHttp request and executes it synchronously on the calling thread. It then returns the status
 * code, the header list and the full body bytes as Volley's HttpResponse.
 */
package com.renvovan.travel.provider.okhttp;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley's HTTP stack on OkHttp: the request's method, headers and body go out; the answer's
 * status, headers and body come back.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // The clone gives a per-call client, so setting timeouts on it leaves the shared client
        // unchanged.
        OkHttpClient call = client.clone();
        // One timeout value from the request applies to each of the connect, read and write
        // phases.
        call.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        call.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        call.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Both maps go through addHeader, so a name present in both is sent twice rather than
        // replaced.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // A null body maps to no request body; the content type comes from the Volley request.
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.PUT:
                // OkHttp requires a body for PUT, PATCH and POST, so a missing body becomes an
                // empty one with no media type.
                builder.put(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
                break;
            // Every other method code, including POST, OPTIONS and TRACE, is sent as POST.
            default:
                builder.post(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
        }

        // execute blocks until the answer arrives; a timeout or connection failure throws
        // IOException back to Volley.
        Response response = call.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            headers.add(new Header(responseHeaders.name(i), responseHeaders.value(i)));
        }
        // The whole body is read into memory, and the Volley request later parses these bytes.
        return new HttpResponse(response.code(), headers, response.body().bytes());
    }
}
