/*
 * Checks how the main screen's home tab reacts to messages the React Native side posts through
 * MainReactContextModule. The messages cover search, scan, network settings, advert and banner
 * jumps, foot bar restyling, and a login request answered through a callback. Before each test the
 * shared user is cleared, MainActivity is built, the main looper is idled, and the current React
 * context is wrapped in a new bridge module. jsSays and webUrl are static so MemberFragmentTest
 * can reuse them: jsSays posts a message and returns the next started activity, and webUrl checks
 * that activity is PetroWebActivity and reads its page address.
 */
package com.galnevan.shop.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.CaptureActivity;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.activity.PetroWebActivity;
import com.galnevan.shop.android.activity.ReactMyRushGroupBuyActivity;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final LocalShop shop = new LocalShop();
    private MainActivity main;
    private MainReactContextModule bridge;

    @Before
    public void openHomeTab() {
        User.getInstance().clearData();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the posted fragment transactions and handlers before the test touches any
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        // The JS side reaches native code through the bridge module on the shared React context.
        bridge = new MainReactContextModule((ReactApplicationContext)
                ReactNativeEnv.getReactInstanceManager().getCurrentReactContext());
    }

    @After
    public void logOut() {
        User.getInstance().clearData();
    }

    /**
     * The body is inserted raw after "body":, so it must itself be JSON text (an object, not a
     * bare word). Returns null when the message started no activity.
     */
    static Intent jsSays(MainReactContextModule bridge, String callbackKey, String body) {
        bridge.postNative("{\"type\":\"" + callbackKey + "\",\"body\":" + body + "}");
        // The bridge's work lands on the main looper; without idling, no activity would be
        // recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String webUrl(Intent intent) {
        assertEquals(PetroWebActivity.class.getName(), intent.getComponent().getClassName());
        // The address sits in a Bundle under "bundle", key "H5Url"; an intent without that bundle
        // throws here.
        return intent.getBundleExtra("bundle").getString("H5Url");
    }

    private Intent home(String body) {
        return jsSays(bridge, "React_HomePager", body);
    }

    @Test
    public void searchScanAndNetSettingOpenTheirScreens() {
        // The word goes after keyword= and the other three parameters stay empty, so "tea" gives
        // SEARCHURL?keyword=tea&pageNumber=&orderType=&pageSize=.
        assertEquals(AppConstant.SEARCHURL + "?keyword=tea&pageNumber=&orderType=&pageSize=",
                webUrl(home("{\"type\":\"HomePagerSearch\",\"word\":\"tea\"}")));

        Intent scan = home("{\"type\":\"HomePagerScan\"}");
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The capture screen receives its request code as an extra; a result of 0 would mean the
        // extra is missing.
        assertEquals(15, scan.getIntExtra("requestCode", 0));

        assertEquals(Settings.ACTION_WIFI_SETTINGS, home("{\"type\":\"HomeGoNetSetting\"}").getAction());
    }

    @Test
    public void homeMainFullInfoRestylesTheFootBar() {
        // Builds {"name":"A"},…,{"name":"E"}, putting a comma only before the second and later
        // entries.
        StringBuilder icons = new StringBuilder();
        for (String name : new String[]{"A", "B", "C", "D", "E"}) {
            icons.append(icons.length() == 0 ? "" : ",").append("{\"name\":\"").append(name).append("\"}");
        }
        // Restyling only changes views, so no activity is started and home returns null.
        assertNull(home("{\"type\":\"HomeMainFullInfo\",\"defaultColor\":\"#112233\",\"selectColor\":\"#ff0000\","
                + "\"iconList\":[" + icons + "]}"));
        // Label ids in foot bar order; the i-th icon name is expected on the i-th label.
        int[] text = {R.id.custom_home_text, R.id.custom_discovery_text, R.id.custom_bbs_text,
                R.id.custom_shopcar_text, R.id.custom_member_text};
        for (int i = 0; i < text.length; i++) {
            assertEquals("ABCDE".substring(i, i + 1), ((TextView) main.findViewById(text[i])).getText().toString());
        }
        // Home is the selected tab.
        assertEquals(Color.RED, ((TextView) main.findViewById(R.id.custom_home_text)).getCurrentTextColor());
        // A tab that is not selected, such as member, takes defaultColor.
        assertEquals(Color.parseColor("#112233"),
                ((TextView) main.findViewById(R.id.custom_member_text)).getCurrentTextColor());
    }

    @Test
    public void advertJumpsAndAdvertsOpenTheirScreens() {
        // linktype "3" opens the rush group-buy screen, while "5" opens the web screen on the
        // login page.
        assertEquals(ReactMyRushGroupBuyActivity.class.getName(),
                home("{\"type\":\"advJump\",\"linktype\":\"3\"}").getComponent().getClassName());
        assertEquals(AppConstant.WEBURL_LOGIN, webUrl(home("{\"type\":\"advJump\",\"linktype\":\"5\"}")));
        // A banner's link becomes the web page address unchanged; an empty subTitle is accepted.
        assertEquals("http://shop.example/p/1", webUrl(home(
                "{\"type\":\"banner\",\"name\":\"n\",\"link\":\"http://shop.example/p/1\",\"subTitle\":\"\"}")));
    }

    @Test
    public void loginRequestAnswersJsAndOpensLogonPageWhenLoggedOut() throws Exception {
        List<Object> answers = new ArrayList<>();
        String ask = "{\"type\":\"React_HomePager\",\"body\":{\"type\":\"LeNewUserRegister_login\"}}";
        // The answer is read on the very next line without idling, so the callback must have run
        // synchronously inside postNativeForResult.
        bridge.postNativeForResult(ask, args -> answers.add(args[0]));
        // With no user id, the answer says "unLogin" and the login page is opened as well.
        assertEquals("unLogin", new org.json.JSONObject((String) answers.get(0)).getString("loginState"));
        assertEquals(AppConstant.WEBURL_LOGIN,
                webUrl(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

        // A cookie user id is enough for this request to count as logged in.
        User.getInstance().setCookieUserID("u1");
        bridge.postNativeForResult(ask, args -> answers.add(args[0]));
        org.json.JSONObject in = new org.json.JSONObject((String) answers.get(1));
        assertEquals("loginSuccess", in.getString("loginState"));
        assertEquals("u1", in.getString("userID"));
        // When logged in, JS only gets the answer and no login page is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
