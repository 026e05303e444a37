/*
 * Adapts an OkHttp Callback to the app's PCHttpCallback, wrapping each response together with its
 * Call in a PCHttpReponse.
 */
package com.galnevan.shop.android.http;

import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.reponse.PCHttpReponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class CallbackAdapter implements Callback{

	final  PCHttpClient client;
	final  PCHttpCallback callback;

	CallbackAdapter(
			PCHttpClient client,
			PCHttpCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		// OkHttp runs this on its dispatcher thread. The IOException is wrapped in a plain
		// Exception, so handlers find it as the cause.
		if(callback != null)
			callback.onFailure(new Exception(e));
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// With no callback the response is never handed on, so it is closed here.
		if(callback != null){
			PCHttpReponse httpResponse = new PCHttpReponse();
			httpResponse.setCall(call);
			httpResponse.setResponse(response);
			// From here the callback holds the response and is the one to close it.
			callback.onResponse(httpResponse);
		} else {
			response.close();
		}
	}
}
