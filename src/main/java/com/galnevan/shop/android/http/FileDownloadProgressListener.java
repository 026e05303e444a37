/*
 * Forwards each download progress update from the response body to the callback held by a
 * DownloadProgressInterceptor, as bytes read so far and total content length.
 */
package com.galnevan.shop.android.http;

import com.galnevan.shop.android.http.reponse.PCFileResponseBody;

final class FileDownloadProgressListener implements PCFileResponseBody.PCDownloadProgressListener {
	final  DownloadProgressInterceptor progressInterceptor;

	FileDownloadProgressListener(DownloadProgressInterceptor progressInterceptor) {
		this.progressInterceptor = progressInterceptor;
	}

	@Override
	public void update(long totalBytes, long contentLength, boolean done) {
		
		// The callback is read on every update, so while it is null the progress is dropped.
		if (progressInterceptor.callback != null) {
			progressInterceptor.callback.onLoadProgress(totalBytes, contentLength);
		}
		
	}
}
