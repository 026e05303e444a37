/*
 * Turns the logged-in user's stored cookie string into OkHttp cookies on demand. get splits the
 * string into name=value pairs, builds one cookie per pair for shop.example with path /, and
 * returns only those that match the requested url.
 */
package com.galnevan.shop.android.reactnative.util;

import android.content.Context;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.util.Maths;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class ReactJSCookieStore {


    private Context context = null;

    public ReactJSCookieStore(Context context) {
        this.context = context;
    }

    public void add(HttpUrl uri, List<Cookie> cookies) {

    }
    public List<Cookie> get(HttpUrl uri) {

        List<Cookie> cookieList = new ArrayList<Cookie>();
        PCLogger.i("ReactJSCookieStore", "ReactJSCookieStore");

        // 登录的cookie
        String cookies = User.getInstance().getCookieString();
        PCLogger.i("ReactJSCookieStore", "cookies===>" + (cookies == null ? 0 : cookies.length()));
        if (!PCTextUtils.isStringEmpty(cookies)) {
            try {
                // Expects a header-style string such as "a=1; b=x=y; c"; entries are split on
                // semicolons and at most one leading space is removed from each.
                String[] cookieArray = cookies.split(";");
                PCLogger.i("ReactJSCookieStore", "login user cookieArray===>"
                        + cookieArray.length);
                for (int i = 0; i < cookieArray.length; i++) {
                    String cookiePair = cookieArray[i];
                    if (cookiePair.startsWith(" ")) {
                        cookiePair = cookiePair.substring(1);
                    }
                    // The limit of 2 splits only at the first equals sign, so b=x=y keeps the
                    // value x=y, while an entry with no equals sign, like c, yields one part and
                    // is skipped.
                    String[] values = cookiePair.split("=", 2);
                    if (values.length == 2) {
                        String value = values[1];
                        // 中文后台编码转换
                        if (Maths.isContainsChinese(value)) {
                            value = URLEncoder.encode(value, "UTF-8");
                        }
                        // domain() rather than hostOnlyDomain() lets the cookie match shop.example
                        // and its subdomains, and matches below also checks the path.
                        Cookie cookie = new Cookie.Builder().name(values[0])
                                .value(value).domain("shop.example").path("/").build();
                        // the login cookies go only to the hosts and paths they were made for
                        if (cookie.matches(uri)) {
                            cookieList.add(cookie);
                        }
                    }


                }
            } catch (Exception e) {
                // An exception, such as the builder rejecting a name, ends the loop; cookies added
                // before it are still returned.
                PCLogger.exception(e);
            }
        }

        return cookieList;
    }
}
