package com.galnevan.shop.android;

import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.http.core.PCNetCore;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

/**
 * Test rule: a MockWebServer on this machine stands in for the shop server. Through the app's own
 * hook PCNetCore.addCustomHttpInterceptor every request the app sends is pointed at it; the path
 * and query stay, and the host the app asked for travels in the X-Original-Host header.
 */
public final class LocalShop extends ExternalResource {
    private static MockWebServer current;
    private static final Interceptor TO_LOCAL = chain -> {
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
                .url(request.url().newBuilder().scheme("http")
                        .host(current.getHostName()).port(current.getPort()).build())
                .header("X-Original-Host", request.url().host())
                .build());
    };

    public MockWebServer server;

    @Override
    protected void before() throws Throwable {
        server = new MockWebServer();
        QueueDispatcher dispatcher = new QueueDispatcher();
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
        server.start();
        current = server;
        PCHttpClient.initBaseHttpConfig(RuntimeEnvironment.getApplication(), false);
        PCNetCore.getInstance().addCustomHttpInterceptor(TO_LOCAL);
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }
}
