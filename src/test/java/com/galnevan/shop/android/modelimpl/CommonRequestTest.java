/*
 * Checks two CommonRequest calls against the mock server of the LocalShop rule. The first is the
 * cart count answer, shown on the main screen's foot bar badge. The second is the logout call,
 * whose PCBribery must be called only for a 200 answer. Each step enqueues one response, makes the
 * call, confirms the request path and settles before asserting.
 */
package com.galnevan.shop.android.modelimpl;

import android.view.View;
import android.widget.TextView;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.MainActivity;
import com.zendarel.library.tools.PCBribery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonRequestTest {
    @Rule
    public final LocalShop shop = new LocalShop();
    private TextView badge;

    /**
     * Sends one count string through requestShopCarNumber inside a JSON answer such as
     * {"result":{"cartItemCount":"7"}}. It returns the badge field, so badge must be found before
     * the first call.
     */
    private TextView showCount(String count) throws Exception {
        shop.server.enqueue(new MockResponse().setBody("{\"result\":{\"cartItemCount\":\"" + count + "\"}}"));
        CommonRequest.requestShopCarNumber();
        assertEquals("/cart/count", shop.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        LocalShop.settle();
        return badge;
    }

    @Test
    public void cartCountShowsOnFootBarBadge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        badge = (TextView) main.findViewById(R.id.product_home_add);

        assertEquals("7", showCount("7").getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Counts over 99 are capped, so 150 shows as 99+, and a count of 0 hides the badge.
        assertEquals("99+", showCount("150").getText().toString());
        assertEquals(View.GONE, showCount("0").getVisibility());
    }

    @Test
    public void logoutRunsBriberyOnlyOnGoodAnswer() throws Exception {
        final List<Object> answers = new CopyOnWriteArrayList<>();
        PCBribery bribery = new PCBribery() {
            @Override
            public void onSuccess(Object o) {
                answers.add(o);
            }
        };
        // A 500 answer must leave the list empty. The second round, with a default 200 answer,
        // must add exactly one entry.
        shop.server.enqueue(new MockResponse().setResponseCode(500));
        CommonRequest.requestLogout(bribery);
        assertEquals("/logout", shop.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        LocalShop.settle();
        assertTrue(answers.isEmpty());

        shop.server.enqueue(new MockResponse());
        CommonRequest.requestLogout(bribery);
        assertEquals("/logout", shop.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        LocalShop.settle();
        assertEquals(1, answers.size());
    }
}
