/*
 * Checks that a bundle download broken off partway ends the APPHomeInitModel flow with onFailure
 * rather than onNextView. The mock server sends a 100,000-byte body of zeros and drops the
 * connection during the body. ReactBundleDownloadCallback reports to the model, whose callback
 * records which end it reached in a queue that the test polls.
 */
package com.galnevan.shop.android.modelimpl;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.http.request.PCHttpRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReactBundleDownloadTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    @Test
    public void aBundleDownloadCutOffMidwayEndsTheInitFlowInFailure() throws Exception {
        // Capacity 4 leaves room to spare, since one entry is expected; add on a full
        // ArrayBlockingQueue would throw inside the callback.
        BlockingQueue<String> ends = new ArrayBlockingQueue<>(4);
        APPHomeInitModel model = new APPHomeInitModel();
        model.callback = new APPHomeInitModel.AppInitResultCallback() {
            @Override
            public void onNextView() {
                ends.add("next");
            }

            @Override
            public void onFailure() {
                ends.add("failure");
            }

            @Override
            public void onLoadingView() {
            }
        };
        shop.server.enqueue(new MockResponse().setBody(new okio.Buffer().write(new byte[100_000]))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        String file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bundle_new.zip").getPath();
        PCHttpClient.createPCHttpClient().getFile(new PCHttpRequest(AppConstant.HOST + "/petro_android.zip"),
                new ReactBundleDownloadCallback(model, file));
        // poll gives null after five seconds if no end arrived, so a hang fails the assert instead
        // of blocking the test.
        assertEquals("failure", ends.poll(5, TimeUnit.SECONDS));
    }
}
