/*
 * Chrome client that shows a horizontal progress bar over a WebView while a page loads and hides
 * it at 100 percent, and also answers geolocation prompts itself. The bar is inflated once per
 * client in the constructor and added to the WebView lazily, on the first progress update below
 * 100.
 */
package com.galnevan.shop.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galnevan.shop.android.R;

/**
 * 加载webview进度等
 */
public class MyWebChromeClient extends WebChromeClient {
    private int modeIdle = 1, modeHorizontal = 2;

    private ProgressBar progressBar = null; // 水平进度条
    /**
     * Passed straight to addView as the layout height, which is in pixels, so the bar is 8 px tall
     * on every screen density.
     */
    private int progressHeight = 8;  // 进度条高度
    private boolean progressAttached = false; // 是否已经引入进度view
    private int progressMode = modeHorizontal;  // 进度显示的方式

    public MyWebChromeClient(Context ctx) {
        progressBar = (ProgressBar) LayoutInflater.from(ctx).inflate(
                R.layout.progress_horizontal, null);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // 不替用户授权网页定位：拒绝且不保留（应用本身也不申请定位权限）
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // 100 marks completion. The bar is hidden but stays attached, so later page loads reuse it
        // without adding it again.
        if (newProgress == 100) {
            progressBar.setVisibility(ProgressBar.GONE);
        } else {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            // progressAttached makes addView run once per client. Adding the same view a second
            // time would fail because it would already have a parent.
            if (!progressAttached) {
                if (progressMode == modeHorizontal) {
                    progressBar.setMax(100);
                    progressBar.setProgress(0);
                    view.addView(progressBar, ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
                }
                progressAttached = true;
            }
            if (progressMode == modeHorizontal) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }
}
