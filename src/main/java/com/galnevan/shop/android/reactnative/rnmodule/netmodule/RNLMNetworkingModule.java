/*
 * A React Native module, exposed to JavaScript as Networking, that holds an OkHttpClient; it
 * starts from React Native's shared provider client, and refreshOKHttpClient can swap it out.
 */
package com.galnevan.shop.android.reactnative.rnmodule.netmodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.network.OkHttpClientProvider;

import okhttp3.OkHttpClient;

/**
 * React Native 的网络模块，请求使用的 OkHttpClient 可以在登录后替换（重新种入cookie）
 */
public class RNLMNetworkingModule extends ReactContextBaseJavaModule {
    private OkHttpClient client;

    public RNLMNetworkingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        client = OkHttpClientProvider.getOkHttpClient();
    }

    @Override
    public String getName() {
        return "Networking";
    }

    public void refreshOKHttpClient(OkHttpClient client) {
        // Only the held reference changes; the passed client is kept as given.
        this.client = client;
    }
}
