/*
 * WebView client that, when a page fails to load, stops loading and clears the shown content and
 * back history. It cancels any load that hits an SSL certificate error.
 */
package com.galnevan.shop.android.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.stopLoading();
        view.clearView();
        view.clearHistory();
        view.stopLoading();
        view.clearView();
        view.clearHistory();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Cancelling makes the WebView abort the request rather than proceed.
        handler.cancel();
    }
}
