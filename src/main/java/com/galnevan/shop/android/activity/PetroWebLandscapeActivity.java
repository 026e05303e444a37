/*
 * Hosts a full-window web page in a MyWebView that initLayout builds in code, loading the URL
 * passed under "H5Url" in the intent bundle. onCreate reads that bundle, or a saved one, and sets
 * up the title bar through loadStateFromBundle. It then attaches the page and chrome clients and
 * loads currentUrl, unless saved WebView state was restored. webView must already exist when
 * onCreate runs, so initLayout has to have been called by then. fromPages, read from the same
 * bundle, picks the title bar setup, the back-key path and the script LandscapeWebViewClient
 * injects, with 27 as the special value.
 */
package com.galnevan.shop.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.modelimpl.TitleBarModel;
import com.galnevan.shop.android.view.MyWebView;
import com.umeng.socialize.UMShareAPI;

public class PetroWebLandscapeActivity extends BaseActivity {

    /**
     * Single-Uri file chooser callback, answered in onActivityResult for FILE_CHOOSER_RESULT_CODE
     * and then cleared, so it fires at most once.
     */
    ValueCallback<Uri> filePathCallback;
    /**
     * Uri[] form of the chooser callback, as used by WebChromeClient.onShowFileChooser, answered
     * for FILE_CHOOSER_LOLLIPOP_CODE and then cleared.
     */
    ValueCallback<Uri[]> filePathCallbacks;
    final static int FILE_CHOOSER_RESULT_CODE = 1;
    final static int FILE_CHOOSER_LOLLIPOP_CODE = 2;
    private Context          context;
    private RelativeLayout   rootLayout;
    MyWebView                webView;
    private TextView         titleView;
    private String           currentUrl;
    private int              fromPages;
    /**
     * H5Url as read from the bundle, kept so onSaveInstanceState can write the same value back; it
     * stays "" until a bundle is parsed and becomes null if the bundle has no H5Url.
     */
    private String           savedH5Url    = "";

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent ){
        // Each branch replies once to its pending callback and then clears it. A cancelled chooser
        // or an intent without data gives null for the single-Uri form and an empty array for the
        // Uri[] form.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == filePathCallback) {
                return;
            }
            Uri result = null;
            if(intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if(requestCode == FILE_CHOOSER_LOLLIPOP_CODE) {
            if (null == filePathCallbacks) return;
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            if(result != null) {
                filePathCallbacks.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallbacks.onReceiveValue(new Uri[0]);
            }
            filePathCallbacks = null;
        }
        // Forwarded after the chooser handling so the base class and UMShareAPI still see every
        // result, chooser codes included.
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void initLayout(){
        context = this;
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.transparency));
        webView = new MyWebView(context);
        // setAcceptThirdPartyCookies only exists from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        rootLayout.addView(webView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        titleView = new TextView(this);
        titleView.setLayoutParams(layoutParams);

        setContentView(rootLayout);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        // Starts empty and is replaced by the intent bundle only on a fresh start with no saved
        // state.
        Bundle bundle = new Bundle();
        if (savedInstanceState == null) {
            bundle = getIntentBundle();
        }
        boolean restored = false;
        // restoreState returns null when it cannot restore the WebView's history, so restored is
        // true only on real success.
        if (savedInstanceState != null && webView != null) {
            restored = webView.restoreState(savedInstanceState) != null;
        } else {
            // With no saved state, the intent bundle is what loadStateFromBundle parses below.
            savedInstanceState = bundle;
        }
        loadStateFromBundle(savedInstanceState);

        // Dereferences webView, which initLayout must already have created.
        webView.setWebViewClient(new LandscapePageClient(this));
        // A restored WebView already shows the user's page and is not sent back to the start URL.
        if (!restored) {
            webView.loadUrl(currentUrl);
        }
        PCLogger.i("webview", "webview打开的loadUrl：" + currentUrl);
        webView.setWebChromeClient(new LandscapeChromeClient(this, PetroWebLandscapeActivity.this));
    }

    FrameLayout             fullscreenContainer;
    View                    customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    protected static final FrameLayout.LayoutParams FULLSCREEN_LAYOUT_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Shows the status bar again, detaches the fullscreen container from the decor view, and
     * clears the fields so that customView != null no longer means fullscreen. It then notifies
     * the WebView and makes it visible. Assumes customViewCallback was set whenever customView
     * was.
     */
    final void hideCustomView(){
        if (customView != null) {
            setStatusBarVisible(true);
            ((FrameLayout) getWindow().getDecorView()).removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }
    }

    private void setStatusBarVisible( boolean show ){
        // setFlags with the FLAG_FULLSCREEN mask changes only that bit: show=true clears it (0),
        // and show=false sets it, hiding the status bar.
        int flag = show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black backdrop for fullscreen content; onTouchEvent returns true, so touches no child
     * handled are consumed and never reach views behind it.
     */
    static final class FullscreenContainer extends FrameLayout {

        public FullscreenContainer( Context context ){
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent( MotionEvent ev ){
            return true;
        }
    }

    /**
     * The title bar listeners depend on the bundle's fromPages, which is read here since the field
     * is only assigned further down; page 27 gets none of them.
     */
    private void loadStateFromBundle( Bundle savedInstanceState ){
        if (savedInstanceState == null || savedInstanceState.getInt("fromPages") != 27) {
            titleBar.setRightBtnStyle(TitleBarModel.RIGHTStyleMovieweb, getString(R.string.more));
            titleBar.setRightBtnListener(true, new RightBtnListener(this));
            titleBar.setLeftBinListener(new LeftBackListener(this));
            titleBar.setLeftBinListenertext(new LeftTextListener(this));
        }
        // Bundle.getInt yields 0 when fromPages is missing, and getString yields null when H5Url
        // is missing, which would leave currentUrl null.
        if (savedInstanceState != null) {
            this.fromPages = savedInstanceState.getInt("fromPages");
            this.savedH5Url = savedInstanceState.getString("H5Url");
            switch (this.fromPages) {
                case 14:
                    currentUrl = savedInstanceState.getString("H5Url");
                    break;
                default:
                    break;
            }
            // Whatever fromPages is, currentUrl ends up as the bundle's H5Url; the case 14 branch
            // assigns the same value.
            currentUrl = savedInstanceState.getString("H5Url");
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Runs after super.onDestroy: stops loading, clears history and content, detaches child
        // views, destroys the WebView and drops the reference.
        if (webView != null) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.stopLoading();
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            System.gc();
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ){
        // Uses the keys loadStateFromBundle reads; saveState then adds the WebView's back-forward
        // list to the same bundle, which onCreate passes to restoreState.
        outState.putInt("fromPages", this.fromPages);
        outState.putString("H5Url", this.savedH5Url);
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ){
        // Back is reported as handled (true), except on page 27, where finish runs and the
        // superclass result is returned; other keys go to the superclass. For example, with
        // fromPages 0 and two pages of history, back returns to the first page, and a second back
        // finishes the activity.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open fullscreen view takes priority, so back first leaves fullscreen instead of
            // navigating.
            if (customView != null) {
                hideCustomView();
            } else if (this.fromPages == 27) {
                finish();
                ret = super.onKeyDown(keyCode, event);
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        } else ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    private void configureWebView(){
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Switches to LandscapeWebViewClient, which replaces the LandscapePageClient set in
        // onCreate.
        webView.setWebViewClient(new LandscapeWebViewClient());
    }

    @Override
    public void finish(){
        super.finish();
    }

    @Override
    protected void onPause(){
        // The WebView is paused before the activity's own pause; onResume resumes it after
        // super.onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        webView.onResume();
        // A new LandscapeDownloadListener is set on every resume, replacing the previous one.
        webView.setDownloadListener(new LandscapeDownloadListener(this));
    }

    @Override
    protected void onStop(){
        super.onStop();
    }


    /**
     * Keeps navigation inside this WebView and ends the activity when the close URL is reached.
     * After each page load, it calls a JavaScript bridge chosen by fromPages.
     */
    final class LandscapeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url ){
            // Loads every requested URL in this same view and returns true, so no link is handed
            // to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted( WebView view, String url, Bitmap favicon ){
            PCLogger.i("webview", "第三方登录和绑定手机页面onPageStarted中加载的url：" + url);
            // Only an exact match on this URL finishes the activity; any other URL continues
            // loading.
            if (!PCTextUtils.isStringEmpty(url) && url.equals("http://closewebview.com/")) {
                finish();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource( WebView view, String url ){
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished( WebView view, String url ){
            // Page 27 passes the value of the element with id appUse to
            // window.bindPhone.showSource; any other page passes the body's inner HTML to
            // window.login.showSource. Those objects must be exposed to the page for the call to
            // reach native code.
            if (PetroWebLandscapeActivity.this.fromPages == 27)
                view.loadUrl("javascript:window.bindPhone.showSource(document.getElementById('appUse').value);");
            else
                view.loadUrl("javascript:window.login.showSource(document.getElementsByTagName('body')[0].innerHTML);");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ){
            // Stops and blanks both the reporting view and the activity's webView and wipes their
            // history, so back cannot return to the failed page.
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.stopLoading();
            view.clearView();
            view.clearHistory();
            webView.stopLoading();
            webView.clearView();
            webView.clearHistory();
        }

        @Override
        public void onReceivedSslError( WebView webView, SslErrorHandler sslErrorHandler, SslError sslError ){
            // Any SSL error cancels the load rather than proceeding.
            sslErrorHandler.cancel();
        }
    }
}
