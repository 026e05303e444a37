package com.galnevan.shop.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.app.AppConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay and close links of the cart tab (4) and forum tab (3) of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WebTabLinksTest {
    /**
     * Every value is distinct, so the logged payment request can be matched field by field.
     */
    static final String PAY = "petro://appview/pay?appid=wx1&partnerid=P100&prepayid=PRE200"
            + "&noncestr=N300&timestamp=1700000000&sign=S400&paymentTransactionSn=T500";

    @Rule
    public final LocalShop shop = new LocalShop();

    /** Opens the main screen on a tab, the way the web screen's app links do. */
    static MainActivity openTab(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        // The tab number sits in a Bundle under "bundle", key "page".
        Intent intent = new Intent().putExtra("bundle", bundle);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void payAndCloseLinks(MainActivity main, WebView page, String url) throws Exception {
        // Confirms the tab's page was loaded before its client is exercised.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();

        // true means the app handled the link itself and the web view does not load it.
        assertTrue(client.shouldOverrideUrlLoading(page, PAY));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IWXAPI");
        // Only the newest entry under that tag is checked, so earlier log lines do not matter.
        String request = logs.get(logs.size() - 1).msg;
        assertTrue(request, request.contains("partnerId=P100, prepayId=PRE200, nonceStr=N300, timeStamp=1700000000"));

        assertTrue(client.shouldOverrideUrlLoading(page, "petro://appview/close?paymentTransactionSn=T500"));
        // The close link's paymentTransactionSn T500 becomes the path /post_pay_T500. The call is
        // asynchronous, so takeRequest waits up to 10 seconds.
        assertEquals("/post_pay_T500", shop.server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // Closing a payment keeps the main screen open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void cartTabPayAndCloseLinks() throws Exception {
        MainActivity main = openTab(4);
        payAndCloseLinks(main, main.findViewById(R.id.maimiview), AppConstant.WEBURL_MIDIAN);
    }

    @Test
    public void cartPageClientPayAndCloseLinks() throws Exception {
        MainActivity main = openTab(4);
        WebView page = main.findViewById(R.id.maimiview);
        // Replaces the tab's client with a CartWebViewClient bound to the fragment in the content
        // container, so that class is checked on its own.
        page.setWebViewClient(new CartWebViewClient((MaimiFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.lsfl_home_content)));
        payAndCloseLinks(main, page, AppConstant.WEBURL_MIDIAN);
    }

    @Test
    public void forumTabPayAndCloseLinks() throws Exception {
        MainActivity main = openTab(3);
        payAndCloseLinks(main, main.findViewById(R.id.bbsview), AppConstant.WEBURL_BBS);
    }
}
