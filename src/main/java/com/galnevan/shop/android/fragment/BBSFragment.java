/*
 * Shows the forum tab as a web page: it loads WEBURL_BBS in a WebView, reloads it whenever the tab
 * is shown again, and lets the title bar's right button toggle an editing flag that switches its
 * label. The WebView is destroyed together with the fragment.
 */
package com.galnevan.shop.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.modelimpl.TitleBarModel;
import com.galnevan.shop.android.view.MyWebChromeClient;
import com.galnevan.shop.android.view.MyWebView;

/**
 * 论坛标签页：加载 WEBURL_BBS，标题栏右边按钮在编辑和完成之间切换
 */
public class BBSFragment extends BaseFragment {

    /**
     * Set in onCreate, which runs before initViews needs it for the chrome client.
     */
    Activity activity;
    MyWebView webView = null;
    /**
     * Starts false; each getBbsEdit call flips it.
     */
    private boolean editing;
    private TitleBarModel titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers the fragment being shown before initViews or after onDestroy.
        if (!hidden && webView != null) {
            webView.reload();
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_bbs, null);
        titleBar = ModelManager.getInstance().getTitleBar();
        titleBar.main4Single(view);
        titleBar.setTitle(R.string.home_bbs);
        // The listener receives this fragment.
        titleBar.setRightBtnListener(true, new BbsEditClickListener(this));
        return view;
    }

    @Override
    protected final void initViews() {
        webView = (MyWebView) findView(R.id.bbsview);
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(activity));
        webView.loadUrl(AppConstant.WEBURL_BBS);
    }

    @Override
    protected final void initListeners() {
    }

    @Override
    protected final void initData() {
    }

    void getBbsEdit() {
        editing = !editing;
        // Starting from false, the first call sets editing true and labels the button 完成; the
        // second sets it back and shows 编辑.
        titleBar.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, editing ? "完成" : "编辑");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            // Cleared so onHiddenChanged no longer reaches the destroyed WebView.
            webView = null;
        }
    }
}
