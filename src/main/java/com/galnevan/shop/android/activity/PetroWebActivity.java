/*
 * Screen that shows a web page inside a MyWebView. BaseActivity.onCreate calls initLayout, which
 * builds the view tree. onCreate then reads fromPages and H5Url from the launch bundle or saved
 * state, wires the title bar buttons, installs the page and chrome clients and loads the URL
 * unless the WebView's own state was restored.
 * onSaveInstanceState writes the same two keys plus the WebView state so the restore path can
 * rebuild the page. File chooser results and full-screen video pass between the WebView clients
 * and this activity through the callback and custom view fields.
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

public class PetroWebActivity extends BaseActivity {

	MyWebView webView;
	private Context context;// 上下文
	private String currentUrl;// 当前的URL
	/**
	 * Launch code read from the fromPages extra. A value of 27 makes back finish directly and
	 * makes the page client report the appUse field.
	 */
	private int fromPage;// 上一级界面
	/**
	 * Kept apart from currentUrl so it can be written out in onSaveInstanceState.
	 */
	private String h5Url = "";
	private RelativeLayout rootLayout;

	/**
	 * Separate request codes for the single-Uri and Uri-array file chooser callbacks;
	 * onActivityResult answers whichever code matches.
	 */
	static final int FILE_CHOOSER_REQUEST_CODE = 1;
	static final int FILE_CHOOSER_LOLLIPOP_REQUEST_CODE = 2;
	/**
	 * Pending file chooser callbacks. Each is answered once in onActivityResult and then cleared.
	 */
	ValueCallback<Uri> filePathCallback;
	ValueCallback<Uri[]> filePathCallbacks;

	/**
	 * Set while a full-screen video view is shown. While it is non-null, back leaves full screen
	 * first.
	 */
	View customView;
	FrameLayout customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;

	protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
			if (filePathCallback == null) {
				return;
			}
			// A cancelled pick or missing data still answers the callback, here with null, so the
			// WebView does not keep waiting.
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;

		} else if (requestCode == FILE_CHOOSER_LOLLIPOP_REQUEST_CODE) {
			if (filePathCallbacks == null) {
				return;
			}
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
			if (result != null) {
				// On cancel the array callback gets an empty array rather than null.
				filePathCallbacks.onReceiveValue(new Uri[]{result});
			} else {
				filePathCallbacks.onReceiveValue(new Uri[]{});
			}
			filePathCallbacks = null;
		}
		// The Umeng share SDK sees every result as well, file chooser results included.
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//友盟
	}

	@Override
	public void initLayout() {
		context = PetroWebActivity.this;
		rootLayout = new RelativeLayout(context);
		rootLayout.setBackgroundColor(context.getResources().getColor(R.color.transparency));
		webView = new MyWebView(context);

		// 允许第三方 Cookie
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Third-party cookie acceptance is set per WebView and is only available from Lollipop
			// on.
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		rootLayout.addView(webView);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
				, RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(layoutParams);
		mPlaceholderView = new TextView(this);
		mPlaceholderView.setLayoutParams(layoutParams);
		setContentView(rootLayout);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// extra starts as an empty bundle. On a fresh start it is replaced by the intent's bundle,
		// which may be null; in that case setupTitleBar leaves currentUrl unset.
		Bundle extra = new Bundle();
		if (savedInstanceState == null) {// 从界面进入
			Intent intent = getIntent();
			extra = intent.getBundleExtra("bundle");
			intent.removeExtra("bundle");
		}
		// On recreation the saved bundle also serves as the argument bundle, because
		// onSaveInstanceState wrote fromPages and H5Url into it.
		boolean restored = false;
		if (savedInstanceState != null && webView != null) {// 从后台进入
			restored = webView.restoreState(savedInstanceState) != null;
			extra = savedInstanceState;
		}

		setupTitleBar(extra);
		webView.setWebViewClient(new PetroWebPageClient(this));
		// currentUrl is set inside setupTitleBar, so that call must come before this load. A
		// restored WebView already shows the user's page and is not sent back to the start URL.
		if (!restored) {
			webView.loadUrl(currentUrl);
		}
		PCLogger.i("webview", "webview打开的loadUrl：" + currentUrl);
		webView.setWebChromeClient(new PetroChromeClient(this, this));


	}

	/**
	 * 退出全屏视频
	 */
	final void hideCustomView() {
		// Does nothing unless a full-screen view is showing. In that case it restores the window
		// flags, detaches the container from the decor view, tells the chrome callback the view is
		// hidden and shows the WebView again.
		if (customView != null) {
			setStatusBarVisible(true);
			((FrameLayout) getWindow().getDecorView()).removeView(customViewContainer);
			customViewContainer = null;
			customView = null;
			customViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}
	}

	private TextView mPlaceholderView;

	// 为 true 时清除全屏标志，为 false 时设置全屏标志
	private void setStatusBarVisible(boolean show) {
		// The mask limits setFlags to the full-screen bit and leaves every other window flag
		// untouched. true passes 0 for that bit; false passes the bit itself.
		int flag = show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/***
	 * 标题栏设置及参数解析
	 *
	 * @param extra
	 */
	private void setupTitleBar(Bundle extra) {
		// The page code is read from extra here, since fromPage is only assigned below; page 27
		// gets none of these buttons and listeners.
		if (extra == null || extra.getInt("fromPages") != 27) {
		titleBar.setRightBtnStyle(TitleBarModel.RIGHTStyleMovieweb, getString(R.string.more));// 右侧
		titleBar.setRightBtnListener(true, new ShareClickListener(this));// 按钮监听
		titleBar.setLeftBinListener(new BackClickListener(this));//后退键
		titleBar.setLeftBinListenertext(new CloseClickListener(this));//关闭键
		}

		if (extra != null) {
			fromPage = extra.getInt("fromPages");
			h5Url = extra.getString("H5Url");
			switch (fromPage) {
				case 14:
					currentUrl = extra.getString("H5Url");
					break;
				default:
					break;
			}
			// H5Url always becomes the URL to load, whatever the value of fromPages.
			currentUrl = extra.getString("H5Url");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// Tear-down order: switch to a software layer, stop loading, clear, remove the
			// children, destroy, then drop the reference.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.stopLoading();// 停掉正在加载的
			webView.clearHistory();// 清除历史记录
			webView.clearView();// 清除页面所有内容, (白色一片)
			webView.removeAllViews();// 所有的将从此ViewGroup中移除所有的视图
			webView.destroy();// 销毁当前WebView
			webView = null;
			System.gc();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// onCreate reads these keys back through setupTitleBar on recreation. The WebView's own
		// history is stored separately by saveState.
		outState.putInt("fromPages", fromPage);
		outState.putString("H5Url", h5Url);
		super.onSaveInstanceState(outState);
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back priority: first leave full-screen video, then the fromPage 27 close, then step back
		// in web history, and only then finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (customView != null) {
				hideCustomView();
			} else if (fromPage == 27) {
				finish();

				result = super.onKeyDown(keyCode, event);
			} else if (webView.canGoBack()) {
				webView.goBack();// 返回到上个界面(Web页面)
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/* 设置WebView属性 */

	private void configureWebView() {

		// Sets up scroll bars, DOM storage, overview zoom and a PetroWebViewClient on the current
		// webView. onCreate installs a PetroWebPageClient instead.
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new PetroWebViewClient());

	}

	public void finish() {
		super.finish();
	}

	@Override
	protected void onPause() {
		// The WebView is paused before the activity, so page processing pauses along with the
		// screen.
		webView.onPause();//暂停WebView在页面中解析内容
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		// The download listener is set again on every resume.
		webView.setDownloadListener(new PetroDownloadListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/* WebViewClient */
	final class PetroWebViewClient extends WebViewClient {

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {// 网页开始加载
			// Every URL is loaded inside this WebView instead of being handed to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {// 网页开始加载
			PCLogger.i("webview", "第三方登录和绑定手机页面onPageStarted中加载的url：" + url);
			// Navigating to this fixed close URL is how a page asks for this screen to be closed.
			if (!PCTextUtils.isStringEmpty(url) && url.equals("http://closewebview.com/")) {
				finish();
			}

			super.onPageStarted(view, url, favicon);
		}


		@Override
		public final void onLoadResource(WebView view, String url) {// 加载资源
			super.onLoadResource(view, url);
		}

		@Override
		public final void onPageFinished(WebView view, final String url) {// 网页结束加载
			// 获取页面内容
			if (fromPage == 27) {
				// With fromPage 27, the value of the page's appUse element goes to
				// window.bindPhone.showSource. Otherwise the whole body HTML goes to
				// window.login.showSource.
				view.loadUrl("javascript:window.bindPhone.showSource(document.getElementById('appUse').value);");
			} else {
				view.loadUrl(
						"javascript:window.login.showSource(document.getElementsByTagName('body')[0].innerHTML);");
			}

			super.onPageFinished(view, url);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {// 加载错误
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Both the reporting view and the activity's webView are stopped and cleared, dropping
			// the failed page and its history.
			view.stopLoading();// 停掉正在加载的
			view.clearView();
			view.clearHistory();
			webView.stopLoading();// 停掉正在加载的
			webView.clearView();
			webView.clearHistory();
		}

		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel(); // 证书错误时取消加载
		}
	}

	/* 全屏视频时拦截触摸的黑色背景布局 */
	static final class TouchBlockLayout extends FrameLayout {
		public TouchBlockLayout(Context context) {
			super(context);
			this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
		}

		/**
		 * Returning true consumes every touch that its children leave unhandled, so none reach the
		 * views beneath the black backdrop.
		 */
		@Override
		public final boolean onTouchEvent(MotionEvent e) {
			return true;
		}
	}

}
