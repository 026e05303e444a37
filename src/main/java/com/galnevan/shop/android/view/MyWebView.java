/*
 * WebView subclass that configures itself in every constructor. It turns on JavaScript, DOM
 * storage and file access, avoids cache reads, supports zoom and a wide viewport, picks a default
 * zoom from the screen density, uses single-column layout and sets the app's user agent.
 */
package com.galnevan.shop.android.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galnevan.shop.android.util.Util;

/**
 * 预先配置好设置的WebView
 */
public class MyWebView extends WebView {
    private Context context = null;

    public MyWebView(Context context) {
        super(context);
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }


    /**
     * Runs from all three constructors, so instances built in code and instances inflated from XML
     * get the same configuration.
     */
    private void initSettings() {
        this.setClickable(true);

        WebSettings webSettings = this.getSettings();
        webSettings.setUseWideViewPort(true);                        //支持屏幕自适应
        webSettings.setSupportZoom(true);                            //支持缩放比例
        webSettings.setJavaScriptEnabled(true);                        //支持js脚本
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);        // webview不使用从cache中读取数据
        webSettings.setAllowFileAccess(true);                        //允许加载本地html文件、使用文件系统
        webSettings.setDomStorageEnabled(true);       //文件缓存
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);        //文字大小设置为中
        webSettings.setTextZoom(100);                                //文本比例为100%
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // densityDpi is matched exactly against the bucket constants. A 420 or 480 dpi device
        // matches none of the cases, falls to the default and gets MEDIUM.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        //根据设备像素密度，设置默认显示密度
        switch (density) {

            case DisplayMetrics.DENSITY_HIGH:
                webSettings
                        .setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                webSettings
                        .setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:
                webSettings
                        .setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                webSettings
                        .setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_TV:
                webSettings
                        .setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                webSettings
                        .setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   //不引起页面重新布局
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so the check stops older devices
        // from calling it. Compatibility mode lets some insecure subresources, such as images,
        // load on a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Replaces the WebView's default user agent entirely with the string from
        // Util.getUserAgent.
        webSettings.setUserAgentString(Util.getUserAgent());
    }
}
