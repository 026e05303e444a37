package com.galnevan.shop.android.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.zendarel.library.logger.PCLogger;
import com.galnevan.shop.android.modelimpl.CommonRequest;
import com.galnevan.shop.android.util.PayUtil;
import com.galnevan.shop.android.util.Util;
import com.galnevan.shop.android.view.MyWebViewClient;

import org.json.JSONObject;

final class PayWebViewClient extends MyWebViewClient {
    final BBSFragment fragment;

    PayWebViewClient(BBSFragment bbsFragment) {
        fragment = bbsFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String urlStr) {
        PCLogger.i("cartWebView", "webview跳转的URL：" + urlStr);
        // The user agent is reset on every navigation, before the URL is examined.
        webView.getSettings().setUserAgentString(Util.getUserAgent());
        if (urlStr.startsWith("petro://appview/pay")) {
            JSONObject data = new JSONObject();
            try {
                Uri uri = Uri.parse(urlStr);
                // getQueryParameter returns null for an absent parameter, and putting null into a
                // JSONObject leaves that key out.
                data.put("appid", uri.getQueryParameter("appid"));
                data.put("partnerid", uri.getQueryParameter("partnerid"));
                data.put("prepayid", uri.getQueryParameter("prepayid"));
                data.put("noncestr", uri.getQueryParameter("noncestr"));
                data.put("timestamp", uri.getQueryParameter("timestamp"));
                data.put("sign", uri.getQueryParameter("sign"));
                data.put("paymentTransactionSn", uri.getQueryParameter("paymentTransactionSn"));
            } catch (Exception e) {
                PCLogger.exception(e);
            }
            PCLogger.i("payObject", "#" + data.toString());
            // Payment starts even if parsing failed part-way, with whatever fields were added
            // before the failure.
            PayUtil.getInstance().startPay(fragment.activity, data);
        } else if (urlStr.startsWith("petro://appview/close")) {
            try {
                // A failed close request is only logged; the reload below still runs.
                CommonRequest.requestClosePay(Uri.parse(urlStr).getQueryParameter("paymentTransactionSn"));
            } catch (Exception e) {
                PCLogger.exception(e);
            }
            if (fragment.webView != null) {
                fragment.webView.reload();
            }
        } else {
            return super.shouldOverrideUrlLoading(webView, urlStr);
        }
        // Returning true tells the WebView the app handled the URL, so it never tries to load the
        // custom scheme itself.
        return true;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        PCLogger.i("cartWebView", "onPageStarted中加载的url：" + url);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        PCLogger.i("cartWebView", "onPageFinished url==>" + url);
        String title = view.getTitle();
        fragment.activity.setTitle(title);

        super.onPageFinished(view, url);

        PCLogger.i("cartWebView", "webview标题：" + title);
    }
}
