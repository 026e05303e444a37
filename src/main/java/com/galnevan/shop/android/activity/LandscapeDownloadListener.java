/*
 * Hands each download that a landscape page starts to any app that can view its URL, ignoring the
 * user agent, disposition, MIME type and length.
 */
package com.galnevan.shop.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 横屏网页中的下载交给系统打开
 */
final class LandscapeDownloadListener implements DownloadListener {
    final PetroWebLandscapeActivity activity;

    LandscapeDownloadListener(PetroWebLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // If no app can view the URL, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
