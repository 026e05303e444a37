package com.galnevan.shop.android.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.fragment.MaimiFragment;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.view.ShareDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static com.galnevan.shop.android.activity.PetroWebActivityTest.PAGE;
import static com.galnevan.shop.android.activity.PetroWebActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PetroWebLinksTest {
    /**
     * Each query value is distinct, so the pay test can tell which parameter ended up in which
     * request field. For example, partnerid=P100 must show up as partnerId=P100.
     */
    static final String PAY = "petro://appview/pay?appid=wx1&partnerid=P100&prepayid=PRE200"
            + "&noncestr=N300&timestamp=1700000000&sign=S400&paymentTransactionSn=T500";

    /**
     * The tests use the rule's server to see outgoing requests. The close test reads a request
     * from it, and the login test checks that it received none.
     */
    @Rule
    public final LocalShop shop = new LocalShop();

    @After
    public void forgetUser() {
        // Some tests set a username on the shared User, for example "alice". Clearing it here
        // stops that name from leaking into a later test's share URL or cookie checks.
        User.getInstance().clearData();
    }

    /** The page's navigation handed to the screen's client, as the web engine does. */
    static boolean navigate(PetroWebActivity web, String url) {
        // Gets the client the screen installed on its WebView from the shadow. Calling
        // shouldOverrideUrlLoading then takes the same path a tapped link would. A true result
        // means the client handled the link itself.
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(web.webView, url);
    }

    /** The pay request the WeChat stand-in was handed (and refused). */
    static String lastPayRequest() {
        // Only the newest "IWXAPI" entry is read. If nothing was logged, the index is -1 and get
        // throws instead of returning null.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IWXAPI");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void cartAndHomeLinksOpenMainActivityOnTheirTab() {
        PetroWebActivity web = open(14);
        assertTrue(navigate(web, "petro://appview/gocart"));
        Intent cart = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        // The tab index travels in the "bundle" extra: gocart gives 4 and gohome gives 1.
        assertEquals(4, cart.getBundleExtra("bundle").getInt("page"));
        assertTrue(web.isFinishing());
        // Builds MainActivity from the same intent to show that page 4 really selects
        // MaimiFragment in the home content container.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, cart).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.lsfl_home_content) instanceof MaimiFragment);

        // A fresh screen is opened because the first one is already finishing after the cart link.
        web = open(14);
        assertTrue(navigate(web, "petro://appview/gohome"));
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getBundleExtra("bundle").getInt("page"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void businessShareSharesTheUrlWithTheUserName() {
        // The username must be set before the screen opens, because the expected copy text ends in
        // "?username=alice".
        User.getInstance().setCurrentMemberUsername("alice");
        PetroWebActivity web = open(14);
        assertTrue(navigate(web, "petro://appview/businessshare"));
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the copy panel puts the link on the system clipboard, and the test reads the
        // clipboard to check it.
        dialog.findViewById(R.id.share_copy_panel).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE + "?username=alice", clipboard.getText().toString());
    }

    @Test
    public void payLinkBuildsTheWeChatRequestFromItsQuery() {
        PetroWebActivity web = open(14);
        assertTrue(navigate(web, PAY));
        String request = lastPayRequest();
        // The request text is passed as the assertion message, so a failure prints the whole
        // request. The four fields must appear in this order.
        assertTrue(request, request.contains("partnerId=P100, prepayId=PRE200, nonceStr=N300, timeStamp=1700000000"));
        assertTrue(request, request.contains("packageValue=Sign=WXPay"));
        // Unpaid: the stand-in refuses, WeChat pay counts as unsupported and the page stays.
        assertTrue(request, request.startsWith("sendReq refused"));
        assertFalse(com.galnevan.shop.android.util.PayUtil.getInstance().isSupportWXPay(web));
        assertFalse(web.isFinishing());
    }

    @Test
    public void closeLinkSendsTheClosePayRequestAndCloses() throws Exception {
        PetroWebActivity web = open(14);
        assertTrue(navigate(web, "petro://appview/close?paymentTransactionSn=T500"));
        // takeRequest waits up to ten seconds and returns null on timeout, so getPath would then
        // throw. The path ends in T500, the link's paymentTransactionSn.
        RecordedRequest sent = shop.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/post_pay_T500", sent.getPath());
        assertEquals("mall.example", sent.getHeader("X-Original-Host"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void finishingTheLoginLinkResetsCookiesAndCloses() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("http://shop.example", "zyppt_id=S1");
        cookies.setCookie("http://shop.example", "currentMemberUsername=bob");
        cookies.setCookie("http://shop.example", "uid=7");
        PetroWebActivity web = open(14);
        // onPageFinished is called directly because the login handling runs when the page finishes
        // loading, not on navigation. The expected username and uid come from the cookies set just
        // above.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, "petro://appview/login");
        assertEquals("bob", User.getInstance().getCurrentMemberUsername());
        assertEquals("7", User.getInstance().getUid());
        assertTrue(web.isFinishing());
        // No logout request went out: the cookies were complete.
        assertEquals(0, shop.server.getRequestCount());
    }
}
