package com.galnevan.shop.android.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.zendarel.library.logger.PCLogger;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.modelimpl.CommonRequest;
import com.galnevan.shop.android.util.PayUtil;
import com.galnevan.shop.android.util.Util;
import com.galnevan.shop.android.view.MyWebViewClient;

import org.json.JSONObject;

final class MaimiWebViewClient extends MyWebViewClient {

	final  MaimiFragment maimiFragment;

	MaimiWebViewClient(MaimiFragment maimiFragment) {
		super();
		this.maimiFragment = maimiFragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		PCLogger.i("cartWebView","webview跳转的URL："+url);
		// The user agent is set on each navigation before the link is matched.
		view.getSettings().setUserAgentString(Util.getUserAgent());
		if(url.startsWith("petro://appview/pay")){
			JSONObject map = new JSONObject();
			try {
				Uri uri = Uri.parse(url);
				// getQueryParameter gives null for an absent parameter, and org.json's put drops a
				// key given null, so missing fields are simply absent from the object.
				map.put("appid", uri.getQueryParameter("appid"));
				map.put("partnerid", uri.getQueryParameter("partnerid"));
				
				map.put("prepayid", uri.getQueryParameter("prepayid"));
				
				map.put("noncestr", uri.getQueryParameter("noncestr"));
				map.put("timestamp", uri.getQueryParameter("timestamp"));
				map.put("sign", uri.getQueryParameter("sign"));
				map.put("paymentTransactionSn", uri.getQueryParameter("paymentTransactionSn"));
			}catch (Exception e) {
				PCLogger.exception(e);
			}
			PCLogger.i("payObject","#"+map.toString());
			PayUtil.getInstance().startPay(maimiFragment.activity, map);
			// true keeps the WebView from loading the petro link itself.
			return true;
		}else if(url.startsWith("petro://appview/close")){
			try {
				Uri uri = Uri.parse(url);
				// A missing paymentTransactionSn reaches requestClosePay as null; the reload below
				// runs whether or not this request throws.
				CommonRequest.requestClosePay(uri.getQueryParameter("paymentTransactionSn"));
			}catch (Exception e) {
				PCLogger.exception(e);
			}
			if(maimiFragment.webView!=null)
				maimiFragment.webView.reload();
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		PCLogger.i("cartWebView","onPageStarted中加载的url："+url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		PCLogger.i("cartWebView", "onPageFinished url==>"+url);
		// CookieManager is the process-wide cookie store shared by all WebViews, so the check sees
		// cookies set by any page.
		final CookieManager cookieManager = CookieManager.getInstance();
		// only log whether the login host has a cookie, never its value
		PCLogger.i("webviewcookie===","购物车拿到的Cookie======>"+(cookieManager.getCookie( Uri.parse(AppConstant.WEBURL_LOGIN).getHost() ) != null));
		
		String title = view.getTitle();
		maimiFragment.activity.setTitle(title);
		super.onPageFinished(view, url);
		PCLogger.i("cartWebView","webview标题："+title);
	}
	
}
