/*
 * Checks how login cookies stored in the WebView CookieManager for the login URL become the User
 * session, and what the HTTP client then sends. Before each test the User is cleared and all
 * cookies are removed, so no session carries over between tests. One test reads all three cookies
 * into User and expects them on a request to the shop host but not on one to another host. The
 * other sets only two cookies and expects resetCookie to send a logout.
 */
package com.galnevan.shop.android.modelimpl;

import android.webkit.CookieManager;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.http.PCHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    @Before
    public void loggedOut() {
        User.getInstance().clearData();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Makes one setCookie call per string, so each string must be a single name=value pair.
     */
    private static void loginCookies(String... cookies) {
        for (String cookie : cookies) {
            CookieManager.getInstance().setCookie(AppConstant.WEBURL_LOGIN, cookie);
        }
    }

    @Test
    public void loginCookiesFillUserSignAndGoWithEachRequest() throws Exception {
        loginCookies("zyppt_id=s1", "currentMemberUsername=tom%40x", "uid=42");
        LocalCookieManagerImpl.initCookie();

        User user = User.getInstance();
        assertTrue(user.getLoginstate());
        // The username cookie is stored URL-encoded, and User is expected to hold it decoded, so
        // tom%40x becomes tom@x.
        assertEquals("tom@x", user.getCurrentMemberUsername());
        assertEquals("s1", user.getCookieSessionID());
        assertEquals("42", user.getUid());
        JSONObject js = user.getSendJSData();
        assertEquals("tom@x", js.getString("userID"));
        // MD5 of "uid=42&key=SIGN_KEY_PLACEHOLDER"
        assertEquals("e288724b91949402c995bddbd96b5928", js.getString("sign"));

        // all three cookies are there, so no logout goes out; the next request carries them
        shop.server.enqueue(new MockResponse());
        PCHttpClient.createPCHttpClient().get(AppConstant.WEBURL_MEMBERINFO, null);
        RecordedRequest sent = shop.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/member/info", sent.getPath());
        String cookie = sent.getHeader("Cookie");
        assertTrue(cookie, cookie.contains("zyppt_id=s1") && cookie.contains("currentMemberUsername=tom%40x")
                && cookie.contains("uid=42"));

        // a request to another host goes out without the session
        shop.server.enqueue(new MockResponse());
        CommonRequest.requestClosePay("T1");
        sent = shop.server.takeRequest(5, TimeUnit.SECONDS);
        // The request still reaches the mock server, and its X-Original-Host header names
        // mall.example rather than the shop host.
        assertEquals("mall.example", sent.getHeader("X-Original-Host"));
        assertNull(sent.getHeader("Cookie"));
    }

    @Test
    public void missingLoginCookieSendsLogout() throws Exception {
        // The uid cookie is left out. resetCookie is then expected to send a logout to
        // shop.example by itself, without the test making any request.
        loginCookies("zyppt_id=s1", "currentMemberUsername=tom");
        LocalCookieManagerImpl.resetCookie();

        RecordedRequest sent = shop.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/logout", sent.getPath());
        assertEquals("shop.example", sent.getHeader("X-Original-Host"));
    }
}
