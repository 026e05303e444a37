package com.galnevan.shop.android;

import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.http.core.PCNetCore;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Collections;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

/**
 * Test rule: a MockWebServer on this machine stands in for the shop server. Through the app's own
 * hook PCNetCore.addCustomHttpInterceptor every request the app sends is pointed at its port, and
 * the app's shared OkHttp builder resolves every host to this machine; the host, path and query
 * stay, so cookies are chosen for the host the app asked for, which also travels in the
 * X-Original-Host header. A server switched to https (useHttps) is reached over TLS.
 */
public final class LocalShop extends ExternalResource {
    private static MockWebServer current;
    private static final Interceptor TO_LOCAL = chain -> {
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
                .url(request.url().newBuilder().scheme(current.url("/").scheme())
                        .port(current.getPort()).build())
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
        PCNetCore.getInstance().getOKHttpClientBuilder()
                .dns(host -> Collections.singletonList(InetAddress.getByName(current.getHostName())));
    }

    /**
     * Waits (at most 5 s) until the app's OkHttp calls have all finished, callbacks included, then
     * runs what they posted to the main looper.
     */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher dispatcher = PCNetCore.getInstance().getOKHttpClientBuilder().build().dispatcher();
        for (int i = 0; i < 250 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        if (dispatcher.runningCallsCount() > 0) {
            throw new AssertionError("calls still running");
        }
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }
}
