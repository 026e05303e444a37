/*
 * Sends asynchronous HTTP requests through OkHttp, starting from the builder PCNetCore supplies.
 * get and post set the method, and buildRequest turns the PCHttpRequest into an OkHttp Request.
 * enqueueCall then builds a client after applying the request's redirect, retry, timeout and
 * cookie settings, and delivers results through CallbackAdapter. getFile does the same on a copied
 * builder carrying a DownloadProgressInterceptor and reports through InterceptorClearingCallback.
 * The static encryptUtil is set once by setEncryptObject and shared by every instance for
 * encrypted POST bodies.
 */
package com.galnevan.shop.android.http;

import android.content.Context;

import com.zendarel.library.logger.PCLogger;
import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.core.PCNetCore;
import com.galnevan.shop.android.http.request.PCHttpRequest;
import com.galnevan.shop.android.reactnative.util.ReactJSCookieImpl;
import com.galnevan.shop.android.util.EncryptUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PCHttpClient {

	private static final String TAG = "PCHttpClient";

	/**
	 * Static, so one key and IV serve all instances; it stays null until setEncryptObject runs.
	 */
	private static EncryptUtil encryptUtil = null;

	/**
	 * Delegates setup of the base builder to PCNetCore; every client here is built from the
	 * builder PCNetCore returns.
	 */
	public static void initBaseHttpConfig(Context activity, boolean isDebug) {
		PCNetCore.getInstance().initBaseHttpConfig(activity, isDebug);
	}

	public static OkHttpClient getPCOKHttpClient() {
		return PCNetCore.getInstance().getOKHttpClientBuilder().build();
	}

	private PCHttpClient() {
	}

	/**
	 * The constructor is private, so this factory is the only way to get an instance, and
	 * instances hold no fields of their own.
	 */
	public static PCHttpClient createPCHttpClient() {
		return new PCHttpClient();
	}
	
	/**
	 * Applies the request's settings in place on the builder PCNetCore returns and hands that
	 * builder back. One flag drives both HTTP and SSL redirects, and timeouts are in seconds, so a
	 * connect timeout of 15 means 15 s. With a null request only the cookie jar is set.
	 */
	public OkHttpClient.Builder getPCHttpClientBuilder(PCHttpRequest httpConfig) {
		OkHttpClient.Builder builder = PCNetCore.getInstance().getOKHttpClientBuilder();

		if (httpConfig != null) {
			builder.followRedirects(httpConfig.isAllowRedirect()).followSslRedirects(httpConfig.isAllowRedirect());
			builder.retryOnConnectionFailure(httpConfig.isRetryConnection());
			builder.connectTimeout(httpConfig.getHttpConnectTimeout(), TimeUnit.SECONDS);
			builder.readTimeout(httpConfig.getHttpReadTimeout(), TimeUnit.SECONDS);
			builder.writeTimeout(httpConfig.getHttpWriteTimeout(), TimeUnit.SECONDS);
		}
		
		// A new ReactJSCookieImpl is installed on every call, including the null case used by
		// clearNetworkInterceptors.
		builder.cookieJar(new ReactJSCookieImpl());
		
		return builder;
	}
	
	public void getFile(PCHttpRequest request, PCHttpCallback callBack){
		// A null request is reported through the callback and nothing is sent.
		if (request == null) {
			callBack.onFailure(new Exception("no httpConfig"));
			return;
		}
		request.setRequestMethod("GET");
		// buildClient applies the request's settings first; newBuilder then copies them into a
		// builder of its own.
		OkHttpClient.Builder builder = buildClient(request).newBuilder();
		// The progress interceptor is added to this download's own copy of the shared builder, so
		// other calls never carry it; InterceptorClearingCallback still clears the shared network
		// interceptor list once the call ends, with a response or a failure.
		builder.addNetworkInterceptor(new DownloadProgressInterceptor(this, callBack));
		
		Call call = builder.build().newCall(buildRequest(request).build());
		// enqueue returns at once; the result arrives later on an OkHttp thread.
		call.enqueue(new InterceptorClearingCallback(this,callBack));
	}

	/**
	 * Wraps the URL in a PCHttpRequest with that class's default settings.
	 */
	public void get(String url, PCHttpCallback callBack) {
		get(new PCHttpRequest(url), callBack);
	}

	public void get(PCHttpRequest request, PCHttpCallback callBack) {
		if (request == null) {
			callBack.onFailure(new Exception("no httpConfig"));
			return;
		}
		request.setRequestMethod("GET");
		
		// The method set just above decides in buildRequest between a query-parameter GET and a
		// JSON POST.
		enqueueCall(request, buildRequest(request), callBack);
	}

	public void post(String url, PCHttpCallback callBack) {
		post(new PCHttpRequest(url), callBack);
	}

	public void post(PCHttpRequest request, PCHttpCallback callBack) {
		if (request == null) {
			callBack.onFailure(new Exception("no httpConfig"));
			return;
		}
		request.setRequestMethod("POST");

		enqueueCall(request, buildRequest(request), callBack);
	}

	private static OkHttpClient.Builder configureClientBuilder(PCHttpRequest httpConfig){
		OkHttpClient.Builder builder = PCNetCore.getInstance().getOKHttpClientBuilder();

		if (httpConfig != null) {
			builder.followRedirects(httpConfig.isAllowRedirect()).followSslRedirects(httpConfig.isAllowRedirect());
			builder.retryOnConnectionFailure(httpConfig.isRetryConnection());
			builder.connectTimeout(httpConfig.getHttpConnectTimeout(), TimeUnit.SECONDS);
			builder.readTimeout(httpConfig.getHttpReadTimeout(), TimeUnit.SECONDS);
			builder.writeTimeout(httpConfig.getHttpWriteTimeout(), TimeUnit.SECONDS);
		}
		
		builder.cookieJar(new ReactJSCookieImpl());
		
		return builder;	
	}
	
	private OkHttpClient buildClient(PCHttpRequest request){
		return getPCHttpClientBuilder(request).build();
	}
	
	private void sendGet(PCHttpRequest request, PCHttpCallback callback){
		if (request == null) {
			callback.onFailure(new Exception("no httpConfig"));
			return;
		}
		request.setRequestMethod("GET");
		OkHttpClient.Builder builder = buildClient(request).newBuilder();
		builder.addNetworkInterceptor(new DownloadProgressInterceptor(this, callback));
		
		Call call = builder.build().newCall(buildRequest(request).build());
		call.enqueue(new InterceptorClearingCallback(this,callback));
	}
	
	private void getRequest(PCHttpRequest request, PCHttpCallback callBack){
		if (request == null) {
			callBack.onFailure(new Exception("no httpConfig"));
			return;
		}
		request.setRequestMethod("GET");
		
		enqueueCall(request, buildRequest(request), callBack);
	}
	
	private void postRequest(PCHttpRequest request, PCHttpCallback callBack){
		if (request == null) {
			callBack.onFailure(new Exception("no httpConfig"));
			return;
		}
		request.setRequestMethod("POST");

		enqueueCall(request, buildRequest(request), callBack);
	}
	
	private void enqueueCall(PCHttpRequest request, Request.Builder builder, PCHttpCallback callBack){
		
		// A new OkHttpClient is built for every call from the builder as configured for this
		// request.
		OkHttpClient myClient = getPCHttpClientBuilder(request) .build();
		Call call = myClient.newCall(builder.build());
		
		call.enqueue(new CallbackAdapter(this,callBack));
	}

	/**
	 * Static, and reads only the static encryptUtil besides its argument.
	 */
	private static Request.Builder buildRequest(PCHttpRequest httpConfig) {
		Request.Builder builder = new Request.Builder();

		// Logs method and URL before any query parameters are added for GET.
		PCLogger.i("发起请求", httpConfig.getRequestMethod()+"："+httpConfig.getRequestUrl());
		
		builder.url(httpConfig.getRequestUrl());
		builder.tag(httpConfig.getRequestTag());

		
		// Only an exact POST gets a body; any other method takes the parameter branch below.
		if ("POST".equals(httpConfig.getRequestMethod())) {
			if (httpConfig.isEncrypt()) {
				// encryptUtil is attached before getRequestParamsBody is read; while
				// setEncryptObject has not run, null is attached.
				httpConfig.setEncryptObject(encryptUtil);
			}
			
			// The body is sent as JSON, encoded as UTF-8 per the media type's charset.
			builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpConfig.getRequestParamsBody()));

		} else {
			// buildRequestParams can change the request URL, so the URL is read again after it and
			// replaces the one set above.
			httpConfig.buildRequestParams();
			builder.url(httpConfig.getRequestUrl());
		}
		
		return builder;
	}

	void clearNetworkInterceptors(){
		// OkHttp's networkInterceptors returns the builder's own mutable list, so clearing it
		// removes the interceptors from the builder itself. Passing null applies no request
		// settings but still sets a new cookie jar.
		List<Interceptor> interceptors = getPCHttpClientBuilder(null).networkInterceptors();
		if (interceptors != null && !interceptors.isEmpty())
			interceptors.clear();
	}
	
	public void setEncryptObject(String AESkey, String iv) {
		// Only the first call takes effect: the field is static and no longer null afterwards, so
		// later keys and IVs are ignored.
		if (encryptUtil == null)
			encryptUtil = new EncryptUtil(AESkey, iv);
	}
	
}
