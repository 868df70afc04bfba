package com.qualevo.myapplication.service;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking form POST for UserService. The reply body comes back as a String; "error" stands for a
 * failed request or a non-2xx reply and "time" for a time-out, which resultError turns into
 * messages.
 */
public class PostManager {

    static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Posts params as form fields; an entry whose key or value is null is left out.
     */
    public static String sendPost(String url, Map params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Object key = ((Map.Entry) entry).getKey();
                Object value = ((Map.Entry) entry).getValue();
                if (key != null && value != null) {
                    body.add(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "error";
            }
            return response.body().string();
        } catch (SocketTimeoutException e) {
            return "time";
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return "error";
        }
    }
}
