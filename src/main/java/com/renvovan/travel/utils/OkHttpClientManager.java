/*
 * Sends multipart form uploads asynchronously through one shared OkHttpClient, reached only via
 * the lazily created singleton's UploadDelegate. postAsyn builds the form from plain parameters
 * and files, calls onBefore on the caller's thread, and enqueues the call. OkHttp's background
 * callback either parses the body or sends the failure to deliverError. Both paths post to the
 * main-thread Handler before touching the result callback.
 */
package com.renvovan.travel.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Multipart uploads on OkHttp. The answer is parsed into the callback's T with Gson (T = String
 * gives the body as it came); callbacks run on the main thread, onAfter after both success and
 * error.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private final UploadDelegate mUploadDelegate = new UploadDelegate();

    /**
     * synchronized so that two threads racing on first use still share a single instance and a
     * single client.
     */
    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // For an anonymous subclass written with a type argument, the generic superclass is
            // ResultCallback<X>, and X becomes mType. A raw subclass has a plain Class as its
            // superclass, so mType falls back to String and the body is delivered unparsed.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        /**
         * Runs synchronously on the thread that calls postAsyn, before the request is enqueued.
         */
        public void onBefore(Request request) {
        }

        /**
         * Runs on the main thread after onResponse or onError, whichever ran.
         */
        public void onAfter() {
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public class UploadDelegate {

        /**
         * Single-file form that wraps the key and the file in one-element arrays.
         */
        public <T> void postAsyn(String url, String fileKey, File file, Param[] params, ResultCallback<T> callback, Object tag) {
            postAsyn(url, new String[]{fileKey}, new File[]{file}, params, callback, tag);
        }

        /**
         * Files are paired with keys by index, so fileKeys needs at least as many entries as
         * files. params may be null, but files may not. Each file goes out as an
         * application/octet-stream part under its own file name.
         */
        public <T> void postAsyn(String url, String[] fileKeys, File[] files, Param[] params, final ResultCallback<T> callback, Object tag) {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Param param : params) {
                    builder.addFormDataPart(param.key, param.value);
                }
            }
            for (int i = 0; i < files.length; i++) {
                builder.addFormDataPart(fileKeys[i], files[i].getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
            }
            // The tag is attached to the request so that calls can later be grouped by it.
            final Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
            callback.onBefore(request);
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request failed, IOException e) {
                    deliverError(failed, e, callback);
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onResponse(Response response) {
                    try {
                        // Non-2xx statuses are turned into an IOException so they reach onError
                        // the same way a network failure does. For example, a 500 arrives as "HTTP
                        // 500".
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // Read on the OkHttp worker thread. A response body can be consumed only
                        // once, so it is held in a local.
                        String body = response.body().string();
                        // Compares against the exact String class, so only T = String skips Gson.
                        // Any other type, including generic ones like List<X>, is parsed from JSON
                        // using the captured Type.
                        final T result = callback.mType == String.class ? (T) body : (T) mGson.fromJson(body, callback.mType);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                                callback.onAfter();
                            }
                        });
                    } catch (Exception e) {
                        // Catches the status check, body read and JSON parse failures alike. The
                        // submitted request is passed, because this path has no failed request of
                        // its own.
                        deliverError(request, e, callback);
                    }
                }
            });
        }

        /**
         * Posting keeps onError and then onAfter on the main thread, in that order, matching the
         * success path.
         */
        private void deliverError(final Request request, final Exception e, final ResultCallback<?> callback) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(request, e);
                    callback.onAfter();
                }
            });
        }
    }
}
