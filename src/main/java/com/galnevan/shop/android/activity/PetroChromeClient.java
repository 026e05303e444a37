/*
 * Serves as the portrait web activity's chrome client: it puts page titles into the activity,
 * opens a file picker for both old and Lollipop WebViews, and shows full-screen custom views.
 * Picker callbacks, the custom view, its callback and its container live on the activity, which
 * receives the picker result and undoes full screen in hideCustomView.
 */
package com.galnevan.shop.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galnevan.shop.android.view.MyWebChromeClient;

/**
 * 网页的标题、文件选择和全屏视频
 */
final class PetroChromeClient extends MyWebChromeClient {
    final PetroWebActivity activity;

    PetroChromeClient(PetroWebActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }

    /** 选择文件 (Android 5.0 以前) */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Stored on the activity because the chosen file returns through its activity result under
        // FILE_CHOOSER_REQUEST_CODE; an earlier waiting callback is overwritten.
        activity.filePathCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Every MIME type is offered; acceptType and capture are not used.
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), PetroWebActivity.FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true promises the WebView that this callback will be answered; createIntent
        // applies the page's accept types.
        activity.filePathCallbacks = filePathCallback;
        activity.startActivityForResult(fileChooserParams.createIntent(), PetroWebActivity.FILE_CHOOSER_LOLLIPOP_REQUEST_CODE);
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second custom view is refused at once by reporting it hidden while one is already up.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.customViewContainer = new PetroWebActivity.TouchBlockLayout(activity);
        // The view sits inside a new container that covers the decor view, which is cast to
        // FrameLayout.
        activity.customViewContainer.addView(view, PetroWebActivity.fullScreenParams);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(activity.customViewContainer,
                PetroWebActivity.fullScreenParams);
        // Setting customView arms the guard above for later requests.
        activity.customView = view;
        activity.customViewCallback = callback;
        // INVISIBLE keeps the WebView laid out underneath the covering container.
        activity.webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHideCustomView() {
        activity.hideCustomView();
    }
}
