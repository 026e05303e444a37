/*
 * Keeps the app's login state in step with the WebView cookie for the login host. resetCookie
 * reads that cookie and asks the server to log out when any of three session names is absent. It
 * then passes the cookie to parseCookie, which resets the User singleton and fills it from the
 * known keys. parseCookie ends by saving a Base64 copy of the cookie under localCookie in shared
 * preferences, and clearCookie removes that entry.
 */
package com.galnevan.shop.android.modelimpl;

import android.net.Uri;
import android.util.Base64;
import android.webkit.CookieManager;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.app.AppConstant;

import java.net.URLDecoder;

/**
 * cookie本地共享
 *
 *  解析cookie通过共享文件读写到本地
 *  写到本地切割cookie字串放入实例对象User
 */
public class LocalCookieManagerImpl{

    /** 初始化本地cookie */
    public static void initCookie(){
        resetCookie();
    }

    /**
     * 刷新cookie
     */
    public static void resetCookie(){
        // Only the cookie for the login URL's host is read. A null or empty cookie leaves User and
        // the stored copy as they are.
        String cookie = CookieManager.getInstance().getCookie(Uri.parse(AppConstant.WEBURL_LOGIN).getHost());
        if(!PCTextUtils.isStringEmpty(cookie)){
            // contains is a substring test on the whole string, so "cuid=1" also satisfies "uid".
            // Parsing still goes ahead after the logout request, so User is filled from the
            // partial cookie.
            if (!(cookie.contains("zyppt_id") && cookie.contains("currentMemberUsername") && cookie.contains("uid"))){
                CommonRequest.requestLogout(null);
            }
            parseCookie(cookie);
        }
    }

    /**
     * 刷新共享文件 cookie
     */
    public static void updateCookieToSharePFile(final String cookie){
        if (!PCTextUtils.isStringEmpty(cookie)){
            // The comparison below uses the encoded form, so the preference is rewritten only when
            // the encoded text differs.
            final String cookEncode = Base64.encodeToString(cookie.getBytes(), Base64.DEFAULT);
            String prefCookie = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "localCookie");
            if (PCTextUtils.isStringEmpty(prefCookie) || !prefCookie.equals(cookEncode)){
                PCSharedPrefUtils
                        .writeStringToSP(AppApplication.getAppContext(), "localCookie", cookEncode);

            }
        }
    }

    /**
     * 解析cookie并通过他刷新User
     */
    public static void parseCookie(String cookies){
        // A null string throws here. split drops trailing empty strings, so a cookie made only of
        // semicolons gives an empty array and skips clearData; any other string clears User first.
        String[] arrCookie = cookies.split(";");
        if (arrCookie.length > 0){
            User.getInstance().clearData();
        }

        User.getInstance().setCookieString(cookies);
        // Keys are matched without regard to case, and a key that appears twice overwrites the
        // earlier value.
        for (String strCookie : arrCookie) {
            String strSplitCookie = strCookie;
            // Removes one leading space, matching the "; " separator between cookies.
            if (strSplitCookie.startsWith(" ")) {
                strSplitCookie = strSplitCookie.substring(1);
            }

            if (strSplitCookie.contains("=")) {
                // Splits at the first "=", so "a=b=c" gives key a and value b=c. Entries without
                // "=" are skipped.
                int index = strSplitCookie.indexOf("=");
                String cookieKey = strSplitCookie.substring(0, index);
                System.out.println("keyrce==>" + cookieKey);
                String cookieValue = strSplitCookie.substring(index + 1,
                        strSplitCookie.length());

                if ("currentMemberUsername".equalsIgnoreCase(cookieKey)) {
                    // URLDecoder.decode turns "%20" and "+" into spaces, so "a%20b+c" becomes "a b
                    // c". The one decoded value fills the nickname, user id and username.
                    cookieValue = URLDecoder.decode(cookieValue);

                    System.out.println("cookieValue decode==>"
                            + cookieValue);

                    User.getInstance().setCookieNickName(cookieValue);
                    User.getInstance().setCookieUserID(cookieValue);
                    User.getInstance().setCurrentMemberUsername(cookieValue);
                }

                if ("zyppt_id".equalsIgnoreCase(cookieKey)) {
                    User.getInstance().setCookieSessionID(cookieValue);
                }

                if ("csrfToken".equalsIgnoreCase(cookieKey)) {
                    User.getInstance().setCsrfToken(cookieValue);
                }

                if ("memberUsername".equalsIgnoreCase(cookieKey)) {
                    cookieValue = URLDecoder.decode(cookieValue);

                    System.out.println("cookieValue decode==>"
                            + cookieValue);

                    User.getInstance().setMemberUsername(cookieValue);
                }

                if ("cartTag".equalsIgnoreCase(cookieKey)) {
                    User.getInstance().setCartTag(cookieValue);
                }

                if ("uid".equalsIgnoreCase(cookieKey)) {
                    User.getInstance().setUid(cookieValue);
                }

            }
        }
        // The raw, undecoded string is what gets stored.
        updateCookieToSharePFile(cookies);
    }

    /**
     * 删除共享文件cookie
     */
    public static void clearCookie(){
        // Only the preference entry is removed; User and the WebView cookie are left as they are.
        PCSharedPrefUtils.remove(AppApplication.getAppContext(), "localCookie");
    }
}
