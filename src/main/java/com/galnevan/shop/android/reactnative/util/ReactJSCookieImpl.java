/*
 * Supplies OkHttp with request cookies from ReactJSCookieStore, which rebuilds them from the
 * logged-in user's cookie string for each request; both jar methods are synchronized on the jar
 * instance.
 */
package com.galnevan.shop.android.reactnative.util;

import com.zendarel.library.logger.PCLogger;
import com.galnevan.shop.android.app.AppApplication;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ReactJSCookieImpl implements CookieJar {

    private ReactJSCookieStore cookieStore =new ReactJSCookieStore(
            AppApplication.getAppContext());

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        PCLogger.i("loadForRequest", "loadForRequest url==>" );
        // Nothing is cached here, so each request gets a fresh list filtered for its own url.
        return cookieStore.get(url);
    }

    public ReactJSCookieStore getCookieStore(){
        return cookieStore;
    }
}
