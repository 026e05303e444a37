/*
 * Holds the one shared OkHttp client builder that the app configures at startup. getInstance
 * returns the singleton, and its constructor prepares SSL parameters through PCHttpSSLUtil.
 * initBaseHttpConfig must run before the other mutators, since each of them dereferences
 * httpClientBuilder, and getOKHttpClientBuilder returns null until it has run. Later calls to
 * initBaseHttpConfig are ignored, so the context and debug flag of the first call win. Clients
 * built from the returned builder only see interceptors and cookie jars added before build() is
 * called.
 */
package com.galnevan.shop.android.http.core;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.galnevan.shop.android.http.core.interceptor.PCHttpInterceptor;
import com.galnevan.shop.android.http.util.ssl.PCHttpSSLUtil;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Http核心操作基础类(建议在Application中初始化配置)
 */
public final class PCNetCore {

    /**
     * http请求操作Builder
     */
    private OkHttpClient.Builder httpClientBuilder = null;
    /**
     * 证书信息内容
     */
    private PCHttpSSLUtil.SSLParams sslParams = null;

    /**
     * The JVM initialises this holder on the first getInstance call, so the instance is created
     * lazily and exactly once without explicit locking.
     */
    private static final class InstanceHolder {
        private static final PCNetCore INSTANCE = new PCNetCore();
    }

    public static PCNetCore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PCNetCore() {
        sslParams = PCHttpSSLUtil.getSslSocketFactory(null, null, null);
    }

    /**
     * 初始化http请求基础配置
     *
     * @param context     应用Context
     * @param isDebugMode 是否在调试模式下
     */
    public final void initBaseHttpConfig(Context context, boolean isDebugMode) {
        if (httpClientBuilder == null) {
            httpClientBuilder = new OkHttpClient.Builder();
            // Connection-failure retries are off for every client built from this builder.
            httpClientBuilder.retryOnConnectionFailure(false);
            if (isDebugMode) {
                // Body-level logging and Stetho's network inspection are installed only in debug
                // mode.
                final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClientBuilder.addInterceptor(logInterceptor);
                Stetho.initializeWithDefaults(context);
                httpClientBuilder.addNetworkInterceptor(new StethoInterceptor());
            }
            httpClientBuilder
                    .hostnameVerifier(new PCHostnameVerifier(this))
                    .sslSocketFactory(this.sslParams.sSLSocketFactory, this.sslParams.trustManager);
            // Added after the logging interceptor, so in debug mode the logger runs first and
            // records the request before PCHttpInterceptor changes it.
            httpClientBuilder.addInterceptor(new PCHttpInterceptor(context));
        }
    }

    /**
     * 初始化http请求基础配置
     *
     * @param context     应用Context
     * @param isDebugMode 是否在调试模式下
     */
    private void initHttpClientConfig(Context context, boolean isDebugMode) {
        if (httpClientBuilder == null) {
            httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.retryOnConnectionFailure(false);
            if (isDebugMode) {
                final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClientBuilder.addInterceptor(logInterceptor);
                Stetho.initializeWithDefaults(context);
                httpClientBuilder.addNetworkInterceptor(new StethoInterceptor());
            }
            httpClientBuilder
                    .hostnameVerifier(new PCHostnameVerifier(this))
                    .sslSocketFactory(this.sslParams.sSLSocketFactory, this.sslParams.trustManager);
            httpClientBuilder.addInterceptor(new PCHttpInterceptor(context));
        }
    }

    public final OkHttpClient.Builder getOKHttpClientBuilder() {
        return httpClientBuilder;
    }

    /**
     * 自定义添加http请求拦截器
     *
     * @param interceptor 自定义拦截器
     */
    public final void addCustomHttpInterceptor(Interceptor interceptor) {
        // contains uses equals, so an instance already present is not added twice; a call before
        // initBaseHttpConfig fails because the builder is still null.
        if (!httpClientBuilder.interceptors().contains(interceptor)) {
            httpClientBuilder.addInterceptor(interceptor);
        }
    }

    /**
     * 自定义添加http请求网络拦截器
     *
     * @param interceptor 自定义拦截器
     */
    public final void addCustomNetInterceptor(Interceptor interceptor) {
        if (!httpClientBuilder.networkInterceptors().contains(interceptor)) {
            // networkInterceptors() returns the builder's own mutable list, so adding to it
            // registers the interceptor just as addNetworkInterceptor would.
            httpClientBuilder.networkInterceptors().add(interceptor);
        }
    }

    /**
     * 设置Cookie存储Jar
     *
     * @param cookieJar CookieJar
     */
    public final void setCookieJar(CookieJar cookieJar) {
        // Replaces any cookie jar set earlier; only clients built afterwards use it.
        httpClientBuilder.cookieJar(cookieJar);
    }
}
