package com.galnevan.shop.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.util.PayUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayLinkTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    private PetroWebActivity openOrderPage() {
        Bundle bundle = new Bundle();
        bundle.putString("H5Url", "http://shop.example/order");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetroWebActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(PetroWebActivity.class, intent).setup().get();
    }

    @Test
    public void payLinkBuildsWeChatRequestWhichUnpaidStandInRefuses() {
        PetroWebActivity web = openOrderPage();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web.webView, "petro://appview/pay?appid=wx1&partnerid=p1"
                + "&prepayid=pp1&noncestr=n1&timestamp=1700000000&sign=s1&paymentTransactionSn=42"));

        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("IWXAPI");
        String request = sent.get(sent.size() - 1).msg;
        assertTrue(request, request.startsWith("sendReq refused"));
        assertTrue(request, request.contains("appId=YOUR_WECHAT_APP_ID, partnerId=p1, prepayId=pp1, nonceStr=n1, "
                + "timeStamp=1700000000, packageValue=Sign=WXPay, extData=app data"));
        assertFalse(PayUtil.getInstance().isSupportWXPay(web));
    }

    @Test
    public void closeLinkTellsServerAndClosesPage() throws Exception {
        PetroWebActivity web = openOrderPage();
        shop.server.enqueue(new MockResponse());

        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView,
                "petor://appview/close?paymentTransactionSn=42"));

        RecordedRequest sent = shop.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET /post_pay_42", sent.getMethod() + " " + sent.getPath());
        assertTrue(web.isFinishing());
    }
}
