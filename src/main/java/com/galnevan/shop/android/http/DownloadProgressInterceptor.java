/*
 * Network interceptor for file downloads: after the request completes it swaps the response body
 * for a PCFileResponseBody, which reports read progress through a listener that is given this
 * interceptor.
 */
package com.galnevan.shop.android.http;

import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.reponse.PCFileResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 文件下载的网络拦截器：用PCFileResponseBody包装返回体，把读取进度交给callback
 */
final class DownloadProgressInterceptor implements Interceptor {
	final PCHttpClient client;
	final PCHttpCallback callback;

	DownloadProgressInterceptor(PCHttpClient client, PCHttpCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// The request is sent first and the body is wrapped afterwards; other response parts are
		// copied by newBuilder.
		Response response = chain.proceed(chain.request());
		return response.newBuilder()
				.body(new PCFileResponseBody(response.body(), new FileDownloadProgressListener(this)))
				.build();
	}
}
