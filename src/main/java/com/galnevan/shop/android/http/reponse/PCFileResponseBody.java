/*
 * Wraps an OkHttp response body so that reading it reports download progress to a listener.
 * Content type and length pass straight through to the wrapped body. source() wraps the body's
 * stream in a ProgressForwardingSource, which reads this object's package-visible fields on each
 * read.
 */
package com.galnevan.shop.android.http.reponse;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * http文件下载返回的数据Response
 */
public class PCFileResponseBody extends ResponseBody {

    final ResponseBody responseBody;
    final PCDownloadProgressListener progressListener;
    private BufferedSource bufferedSource;

    public PCFileResponseBody(ResponseBody responseBody, PCDownloadProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once and cached, so repeated source() calls share one buffer and one running
        // byte total instead of restarting the count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressForwardingSource(this, responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ProgressForwardingSource(this, source);
    }

    /**
     * 文件下载进度监听
     */
    public interface PCDownloadProgressListener {
        /**
         * progress is the running byte total, contentLength is whatever the wrapped body reports
         * (OkHttp gives -1 when unknown), and done is true only on the read that reaches end of
         * stream.
         */
        void update(long progress, long contentLength, boolean done);
    }

}
