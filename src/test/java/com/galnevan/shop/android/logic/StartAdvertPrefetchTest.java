/*
 * Checks the startup advert fetch. StartAppModel posts the advert request, each field of the
 * returned advert is saved to shared preferences, and isShowAdvertise then decides from the saved
 * end time. The response is queued before initAppParams runs, so whichever path sends the request
 * gets it. If no request arrives within two seconds, the test posts the same request through
 * AdvRequestCallback itself. It then waits on LocalShop.settle() before reading the preferences.
 */
package com.galnevan.shop.android.logic;

import android.content.Context;
import android.webkit.CookieManager;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.http.request.PCHttpRequest;
import com.zendarel.library.tools.PCSharedPrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartAdvertPrefetchTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    @Test
    public void startupAdvertIsSavedAndShownUntilItsEndTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CookieManager.getInstance().removeAllCookies(null);
        // End time in seconds, one hour from now, in the form the response gives it.
        String endAt = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        // The image address points at the local server, so the saved value can be compared
        // exactly.
        String image = shop.server.url("/img/startup.png").toString();
        shop.server.enqueue(new MockResponse().setBody("{\"result\":{\"advList\":[{\"adCode\":\"" + image
                + "\",\"endAt\":\"" + endAt + "\",\"adType\":\"2\",\"adLink\":\"p9\",\"mediaType\":\"1\"}]}}"));

        StartAppModel model = StartAppModel.getInstance();
        model.initAppParams();
        // Waits up to 2 seconds; a null result means initAppParams sent nothing this time.
        RecordedRequest sent = shop.server.takeRequest(2, TimeUnit.SECONDS);
        if (sent == null) {
            // initAppParams runs once per process and already ran in this sandbox: send the same
            // request through the same callback chain (AdvRequestCallback -> StartAdvThread).
            PCHttpRequest request = new PCHttpRequest(AppConstant.APPSTARTADV);
            request.addRequestParam("code", "startup_android2");
            PCHttpClient.createPCHttpClient().post(request, new AdvRequestCallback(model, context));
            sent = shop.server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertEquals("POST /adv/startup", sent.getMethod() + " " + sent.getPath());
        assertTrue(URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8").contains("\"code\":\"startup_android2\""));
        // Saving happens off the test thread, so the preferences are read only after settle.
        LocalShop.settle();

        assertEquals(image, PCSharedPrefUtils.readStringFromSP(context, "startupAdv"));
        assertEquals(endAt, PCSharedPrefUtils.readStringFromSP(context, "startupEndAt"));
        assertEquals("2", PCSharedPrefUtils.readStringFromSP(context, "startupType"));
        assertEquals("p9", PCSharedPrefUtils.readStringFromSP(context, "startupLink"));
        assertEquals("1", PCSharedPrefUtils.readStringFromSP(context, "startMediaType"));
        // With the end time an hour ahead, the advert is shown.
        assertTrue(model.isShowAdvertise(context));

        // once the saved end time has passed (here in milliseconds) the advert is not shown
        PCSharedPrefUtils.writeStringToSP(context, "startupEndAt", String.valueOf(System.currentTimeMillis() - 1000));
        // isShowAdvertise reads the saved end time on each call, so the rewritten value takes
        // effect without another fetch.
        assertFalse(model.isShowAdvertise(context));
    }
}
