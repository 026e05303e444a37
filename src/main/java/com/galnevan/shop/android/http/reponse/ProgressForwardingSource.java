/*
 * Okio source that counts the bytes passing through it and reports the running total to the owning
 * PCFileResponseBody's listener after every read.
 */
package com.galnevan.shop.android.http.reponse;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

final class ProgressForwardingSource extends ForwardingSource {

    final PCFileResponseBody fileBody;
    long totalBytesRead = 0;

    ProgressForwardingSource(PCFileResponseBody fileBody, Source delegate) {
        super(delegate);
        this.fileBody = fileBody;
        totalBytesRead = 0L;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        // Called on every read, including the final -1: with a length of 16384 and reads of 8192,
        // 8192 and -1, it reports (8192, false), (16384, false) and (16384, true).
        fileBody.progressListener.update(totalBytesRead, fileBody.responseBody.contentLength(), bytesRead == -1);
        return bytesRead;
    }

}
