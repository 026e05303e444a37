package com.galnevan.shop.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.zendarel.library.logger.PCLogger;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.modelimpl.CommonRequest;
import com.galnevan.shop.android.modelimpl.LocalCookieManagerImpl;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.util.PayUtil;
import com.galnevan.shop.android.util.Util;
import com.galnevan.shop.android.view.MyWebViewClient;

import java.net.URI;

import okhttp3.HttpUrl;

import org.json.JSONObject;

class PetroWebPageClient extends MyWebViewClient {
    final BaseActivity activity;

    PetroWebPageClient(BaseActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PCLogger.i("webview", "webview跳转的URL：" + url);

        // The app's user agent is set again on each navigation this client is asked about.
        webView.getSettings().setUserAgentString(Util.getUserAgent());

        boolean res;
        // Whole links are compared ignoring case, while the pay and close links are matched by a
        // case-sensitive prefix, so they can carry query parameters.
        if("petro://appview/gocart".equalsIgnoreCase(url)) {
            Bundle bundle = new Bundle();
            // The target page index goes in as the int "page" inside a bundle extra named
            // "bundle"; the web screen then finishes, so it leaves the back stack.
            bundle.putInt("page", MainActivity.ShopCarPage);

            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);

            activity.finish();
            res = true;
        } else if("petro://appview/gohome".equalsIgnoreCase(url)) {
            Bundle bundle = new Bundle();
            bundle.putInt("page", MainActivity.HomePage);

            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);

            activity.finish();
            res = true;
        } else if("petro://appview/businessshare".equalsIgnoreCase(url)) {
            String title = webView.getTitle();

            String shareUrl = webView.getUrl();
            PCLogger.i("webview", "分享的url为：" + shareUrl);

            // The current username is added as one more query parameter, so a page with ?id=5 is
            // shared as ?id=5&username=name, with okhttp encoding the value.
            HttpUrl olderShareUrl = HttpUrl.get(URI.create(shareUrl));
            HttpUrl.Builder builder = olderShareUrl.newBuilder();

            String shareUserName = User.getInstance().getCurrentMemberUsername();
            builder.addQueryParameter("username", shareUserName);

            HttpUrl newShareUrl = builder.build();
            shareUrl = newShareUrl.toString();
            PCLogger.i("webview", "最终分享的url为：" + shareUrl);

            ModelManager.getInstance().getShareModel().showShareNotRequest(activity, title, title, "", shareUrl);
            res = true;
        } else if (url.startsWith("petro://appview/pay")) {
            // Each query parameter is copied under the same key; a parameter absent from the link
            // reads as null, and put with null leaves that key out. If parsing throws, the error
            // is logged and payment still starts with whatever keys were set before the failure.
            JSONObject jsonObject = new JSONObject();
            try {
                Uri uri = Uri.parse(url);
                String appId = uri.getQueryParameter("appid");
                String partnerId = uri.getQueryParameter("partnerid");
                String prepayId = uri.getQueryParameter("prepayid");
                String nonceStr = uri.getQueryParameter("noncestr");
                String timeStamp = uri.getQueryParameter("timestamp");
                String sign = uri.getQueryParameter("sign");
                String tradeNo = uri.getQueryParameter("paymentTransactionSn");

                jsonObject.put("appid", appId);
                jsonObject.put("partnerid", partnerId);
                jsonObject.put("prepayid", prepayId);
                jsonObject.put("noncestr", nonceStr);
                jsonObject.put("timestamp", timeStamp);
                jsonObject.put("sign", sign);
                jsonObject.put("paymentTransactionSn", tradeNo);
            } catch (Exception e) {
                PCLogger.exception(e);
            }

            PCLogger.i("payObject", "#" + jsonObject.toString());
            PayUtil.getInstance().startPay(activity, jsonObject);
            res = true;
        } else if (url.startsWith("petro://appview/close")) {
            try {
                Uri uri = Uri.parse(url);
                String tradeNo = uri.getQueryParameter("paymentTransactionSn");
                // The close request is sent with the link's transaction number before the screen
                // finishes; an exception is only logged, and the link counts as handled either
                // way.
                CommonRequest.requestClosePay(tradeNo);
                activity.finish();

            } catch (Exception e) {
                PCLogger.exception(e);
            }
            res = true;
        } else{
            res = super.shouldOverrideUrlLoading(webView, url);
        }

        return res;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        PCLogger.i("webview", "onPageStarted中加载的url：" + url);
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        PCLogger.i("webview", "onPageFinished url==>" + url);
        // Matching is on the full loaded URL; after the cookie reset and finish, the title is
        // still set and the base method still runs.
        if ("petro://appview/login".equalsIgnoreCase(url)) {
            LocalCookieManagerImpl.resetCookie();
            activity.finish();
        }
        String title = webView.getTitle();
        activity.setTitle(title);
        super.onPageFinished(webView, url);
        PCLogger.i("webview", "webview标题：" + title);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书校验失败时不再继续加载
        sslErrorHandler.cancel();
    }
}
