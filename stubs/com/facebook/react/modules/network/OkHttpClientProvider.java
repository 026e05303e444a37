// Stand-in for the React Native runtime's OkHttpClientProvider: the process-wide OkHttp client
// that the networking modules share.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    private static OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static synchronized void replaceOkHttpClient(OkHttpClient newClient) {
        client = newClient;
    }
}
