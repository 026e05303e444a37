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

final class CartWebViewClient extends MyWebViewClient {
	
	final MaimiFragment cartFragment;

	CartWebViewClient(MaimiFragment cartFragment) {
		super();
		this.cartFragment = cartFragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		PCLogger.i("cartWebView","webview跳转的URL："+url);
		// The user agent is reset on every navigation before the link is matched, so intercepted
		// links leave it set too.
		view.getSettings().setUserAgentString(Util.getUserAgent());
		if(url.startsWith("petro://appview/pay")){
			JSONObject map = new JSONObject();
			try {
				Uri uri = Uri.parse(url);
				// A query parameter missing from the link yields null, and org.json's put removes
				// a key given null, so an absent parameter is left out of the object rather than
				// stored.
				map.put("appid", uri.getQueryParameter("appid"));
				map.put("partnerid", uri.getQueryParameter("partnerid"));
				
				map.put("prepayid", uri.getQueryParameter("prepayid"));
				
				map.put("noncestr", uri.getQueryParameter("noncestr"));
				map.put("timestamp", uri.getQueryParameter("timestamp"));
				map.put("sign", uri.getQueryParameter("sign"));
				map.put("paymentTransactionSn", uri.getQueryParameter("paymentTransactionSn"));
			}catch (Exception e) {
				// On a JSON error the object built so far is still logged and passed to startPay
				// below.
				PCLogger.exception(e);
			}
			PCLogger.i("payObject","#"+map.toString());
			PayUtil.getInstance().startPay(cartFragment.activity, map);
			// Returning true keeps the WebView from loading the petro link itself.
			return true;
		}else if(url.startsWith("petro://appview/close")){
			try {
				Uri uri = Uri.parse(url);
				CommonRequest.requestClosePay(uri.getQueryParameter("paymentTransactionSn"));
			}catch (Exception e) {
				PCLogger.exception(e);
			}
			if(cartFragment.webView!=null)
				cartFragment.webView.reload();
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
		String title = view.getTitle();
		cartFragment.activity.setTitle(title);
		super.onPageFinished(view, url);
		PCLogger.i("cartWebView","webview标题："+title);
	}
	
}
