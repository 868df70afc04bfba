/*
 * Wraps one shared OkHttp client for asynchronous GET requests. getInstance builds it lazily on
 * first call, so every caller shares its connection pool and its 10 s connect and 15 s read
 * time-outs. Both get overloads build a Request and pass it to enqueue, which turns OkHttp's
 * callback into MyCallback's success or failed.
 */
package com.qualevo.myapplication.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET requests. The callback runs on OkHttp's thread, so callers move to the UI
 * thread themselves before touching views.
 */
public class HttpClient {

    public interface MyCallback {
        void success(Response response) throws IOException;

        void failed(IOException e);
    }

    private static HttpClient mInstance;
    private final OkHttpClient okHttpClient;

    private HttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized so two threads calling at once still create just one HttpClient.
     */
    public static synchronized HttpClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpClient();
        }
        return mInstance;
    }

    public void get(String url, MyCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    /**
     * params are added to the query string of url.
     */
    public void get(String url, Map<String, String> params, MyCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url before anything is
        // queued, so that error reaches the caller, not failed.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped and the rest are URL-encoded, so
                // {"page":"2","q":null} adds only ?page=2.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    private void enqueue(Request request, final MyCallback callback) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx replies also arrive here, since OkHttp calls onResponse for any HTTP
                // answer; success has to check the code and close the body.
                callback.success(response);
            }
        });
    }
}
