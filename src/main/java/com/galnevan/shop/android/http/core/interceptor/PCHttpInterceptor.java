/*
 * Sets the app's User-Agent on every request passing through this OkHttp interceptor.
 */
package com.galnevan.shop.android.http.core.interceptor;

import android.content.Context;

import com.galnevan.shop.android.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上应用的User-Agent
 */
public class PCHttpInterceptor implements Interceptor {
    private final Context context;

    public PCHttpInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any User-Agent already on the request instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", Util.getUserAgent())
                .build();
        return chain.proceed(request);
    }
}
