/*
 * Checks how the member tab handles "React_Member" messages from the React side and the user data
 * pushed back to it. Setup matches HomeFragmentTest: the shared user is cleared, MainActivity is
 * built, the looper is idled and the current React context is wrapped in a new bridge module.
 * Messages are sent and opened pages read through that class's jsSays and webUrl helpers. When no
 * user id is set, login-gated view types must open the login page, and otherwise their own
 * address. The tab must also emit one user-id event each time it comes into view.
 */
package com.galnevan.shop.android.fragment;

import android.os.Looper;
import android.util.Pair;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.activity.ReactMyFrightOrderActivity;
import com.galnevan.shop.android.activity.SettingActivity;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.reactnative.env.ReactNativeEnv;
import com.galnevan.shop.android.reactnative.rnmodule.basemodule.MainReactContextModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.galnevan.shop.android.fragment.HomeFragmentTest.jsSays;
import static com.galnevan.shop.android.fragment.HomeFragmentTest.webUrl;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberFragmentTest {
    @Rule
    public final LocalShop shop = new LocalShop();
    private MainActivity main;
    private MainReactContextModule bridge;

    @Before
    public void openHome() {
        User.getInstance().clearData();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        bridge = new MainReactContextModule((ReactApplicationContext)
                ReactNativeEnv.getReactInstanceManager().getCurrentReactContext());
    }

    @After
    public void logOut() {
        User.getInstance().clearData();
    }

    private void showMemberTab() {
        // Shows the fragment through the same foot bar click a user makes; idling runs the
        // resulting transaction.
        main.findViewById(R.id.foot_custom_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String member(String viewType) {
        return webUrl(jsSays(bridge, "React_Member", "{\"viewType\":\"" + viewType + "\",\"webUrl\":\"http://shop.example/" + viewType + "\"}"));
    }

    @Test
    public void loginGatedPagesOpenTheLoginPageWhenLoggedOut() {
        showMemberTab();
        for (String viewType : new String[]{"header_login", "order_unpay", "MySurplus", "indiana", "MyAddress", "MyRushGroupBuy"}) {
            // The view type is the failure message, naming whichever entry did not redirect.
            assertEquals(viewType, AppConstant.WEBURL_LOGIN, member(viewType));
        }
        // MyService is not gated, so it opens its own address even when logged out.
        assertEquals("http://shop.example/MyService", member("MyService"));
    }

    @Test
    public void pagesOpenWhenLoggedInAndSettingOpensSettings() {
        User.getInstance().setCookieUserID("u1");
        showMemberTab();
        // Once logged in, header_login opens the member info page instead of the address it was
        // sent.
        assertEquals(AppConstant.WEBURL_MEMBERINFO, member("header_login"));
        assertEquals("http://shop.example/order_allorder", member("order_allorder"));
        // Logged in, MyRushGroupBuy opens a native screen instead of a web page, so this message
        // needs no webUrl.
        assertEquals(ReactMyFrightOrderActivity.class.getName(), jsSays(bridge, "React_Member",
                "{\"viewType\":\"MyRushGroupBuy\"}").getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), jsSays(bridge, "React_Member",
                "{\"viewType\":\"Setting\"}").getComponent().getClassName());
    }

    @Test
    public void userDataGoesToJsEachTimeTheTabShows() {
        User.getInstance().setCookieUserID("u1");
        ReactContext js = ReactNativeEnv.getReactInstanceManager().getCurrentReactContext();
        // Events emitted during setup come before this mark and are left out of the count.
        int before = js.getEmittedEvents().size();
        showMemberTab();
        // Switching to home and back makes the member tab show a second time.
        main.findViewById(R.id.foot_custom_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        showMemberTab();
        List<Pair<String, Object>> sent = js.getEmittedEvents().subList(before, js.getEmittedEvents().size());
        // Two shows give exactly two events, each carrying the current user id.
        assertEquals(2, sent.size());
        for (Pair<String, Object> event : sent) {
            assertEquals("Event_UserID", event.first);
            assertEquals("u1", ((WritableMap) event.second).getString("userID"));
        }
    }
}
