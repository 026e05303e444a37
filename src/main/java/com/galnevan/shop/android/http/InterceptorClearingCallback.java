package com.galnevan.shop.android.http;

import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.reponse.PCHttpReponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for file downloads; it clears the shared builder's network interceptors before
 * delivering the response or the failure.
 */
final class InterceptorClearingCallback implements Callback{

	final  PCHttpClient client;
	final  PCHttpCallback callback;

	InterceptorClearingCallback(
			PCHttpClient pcHttpClient,
			PCHttpCallback callback) {
		this.client = pcHttpClient;
		this.callback = callback;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		// clear the shared builder's network interceptors, as onResponse does
		client.clearNetworkInterceptors();
		// The IOException reaches the caller as is, not wrapped.
		if(callback != null)
			callback.onFailure(e);
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// clear the shared builder's network interceptors; the download's own progress
		// interceptor sits on its own copy of the builder and goes with it.
		// Clearing runs even when no callback was given, so the builder's interceptor list is
		// cleared on every response.
		client.clearNetworkInterceptors();
		if(callback != null){
			PCHttpReponse httpResponse = new PCHttpReponse();
			httpResponse.setCall(call);
			httpResponse.setResponse(response);
			callback.onResponse(httpResponse);
		}
	}
}
