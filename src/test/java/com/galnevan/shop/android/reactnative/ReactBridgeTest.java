/*
 * Checks the native side of the React Native bridge with no JS engine. It covers the package's
 * module list, the event bus that emits to JS, cookie injection into the React Native HTTP client,
 * and how PCNativeBridge routes postNative and postNativeForResult by their type field. Before
 * each test a ReactGoldSellerActivity is started, and the manager's current React context is taken
 * from ReactNativeEnv. The js Callback plays the JS side, storing each answer in answers so that
 * asserts read them by index in call order.
 */
package com.galnevan.shop.android.reactnative;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Pair;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.activity.ReactGoldSellerActivity;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.reactnative.env.ReactNativeEnv;
import com.galnevan.shop.android.reactnative.env.ReactNativePackage;
import com.galnevan.shop.android.reactnative.rnmodule.basemodule.MainReactContextModule;
import com.galnevan.shop.android.reactnative.util.ReactJSEventBus;
import com.galnevan.shop.android.reactnative.util.ReactNativeCallback;
import com.galnevan.shop.android.util.CustomProgress;
import com.galnevan.shop.android.util.PromptManager;
import com.galnevan.shop.android.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactBridgeTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    /**
     * Keeps only args[0], which is where every answer checked here arrives.
     */
    private final Callback js = args -> answers.add(args[0]);
    private ReactApplicationContext reactContext;

    /** A native handler as the screens register them, recording what JS sent. */
    private static final class NativeHandler implements ReactNativeCallback {
        final List<String> got = new ArrayList<>();

        @Override
        public void handleNativeResult(String json, Callback callback) {
            got.add(json);
            // Prefixing "answer " lets asserts tell a handled call apart from the empty string the
            // bridge gives when nothing handles it.
            callback.invoke("answer " + json);
        }

        @Override
        public void handleNative(String json) {
            got.add(json);
        }
    }

    @Before
    public void startAReactScreen() {
        // Clears the shared User first, so a user ID or cookies from an earlier test cannot show
        // up in the events and answers checked here.
        User.getInstance().clearData();
        Robolectric.buildActivity(ReactGoldSellerActivity.class).setup();
        reactContext = (ReactApplicationContext) ReactNativeEnv.getReactInstanceManager().getCurrentReactContext();
    }

    /** PCNativeBridge as the package's provider builds it on the manager's React context. */
    private MainReactContextModule bridge() {
        return new MainReactContextModule(reactContext);
    }

    /**
     * Runs the main looper until idle after posting, so work handed to the main thread has run
     * before the caller looks at dialogs, started activities or handler calls.
     */
    private static void postNative(MainReactContextModule bridge, String json) {
        bridge.postNative(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageBuildsOneModuleOfEachListedTypeThroughItsProvider() {
        // Each spec's provider is called once here to build its module. 24 specs with 24 distinct
        // names means no module name is listed twice.
        List<ModuleSpec> specs = new ReactNativePackage().getNativeModules(reactContext);
        Set<String> names = new HashSet<>();
        for (ModuleSpec spec : specs) {
            NativeModule module = spec.getProvider().get();
            assertTrue(spec.getType().getName(), spec.getType().isInstance(module));
            names.add(module.getName());
        }
        assertEquals(24, specs.size());
        assertEquals(24, names.size());
        assertTrue(names.contains("PCNativeBridge"));
    }

    @Test
    public void startedScreenLetsTheEventBusSendToJsAndReinjectCookies() throws Exception {
        User user = User.getInstance();
        user.setCookieUserID("u1");
        // sendToJS is expected to emit Event_UserID with a map holding userID. The emitted list
        // grows with each emit, so the newest entry is taken from its end.
        user.sendToJS();
        List<Pair<String, Object>> events = reactContext.getEmittedEvents();
        Pair<String, Object> last = events.get(events.size() - 1);
        assertEquals("Event_UserID", last.first);
        assertEquals("u1", ((WritableMap) last.second).getString("userID"));
        ReactJSEventBus.getInstance().sendParams2JS("Event_Refresh", null);
        events = reactContext.getEmittedEvents();
        assertEquals("Event_Refresh", events.get(events.size() - 1).first);

        // injectCookie must replace the client OkHttpClientProvider hands out with a new one that
        // sends the given string unchanged as the Cookie header. The request to shop.example is
        // recorded by the mock server.
        OkHttpClient before = OkHttpClientProvider.getOkHttpClient();
        user.setCookieString("sid=YWI=; uid=u1");
        user.injectCookie(user.getCookieString());
        OkHttpClient after = OkHttpClientProvider.getOkHttpClient();
        assertNotSame(before, after);
        shop.server.enqueue(new MockResponse());
        after.newCall(new Request.Builder().url("https://shop.example/rn").build()).execute().close();
        assertEquals("sid=YWI=; uid=u1", shop.server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void bridgeNameAndConstants() {
        MainReactContextModule bridge = bridge();
        assertEquals("PCNativeBridge", bridge.getName());
        Map<String, Object> constants = bridge.getConstants();
        assertEquals("0", constants.get("debug"));
        assertEquals("Android", constants.get("devOsType"));
        assertEquals("1.0.0", constants.get("appVersion"));
        assertEquals(Util.getUserAgent(), constants.get("userAgent"));
    }

    @Test
    public void postNativeRunsProgressAndNetSettingsAndHandsOtherTypesToTheirCallback() {
        // The manager's React context may hold an earlier test's application, whose started
        // activities this test cannot see: use a context on this test's application.
        MainReactContextModule bridge = new MainReactContextModule(new ReactApplicationContext(app));
        try {
            // Closes any progress dialog left showing, so the dialog found after showProgress is
            // this test's own.
            PromptManager.getInstance(app).closeProgressDialog();
            postNative(bridge, "{\"type\":\"showProgress\"}");
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof CustomProgress && progress.isShowing());
            postNative(bridge, "{\"type\":\"clearProgress\"}");
            assertFalse(progress.isShowing());

            postNative(bridge, "{\"type\":\"HomeGoNetSetting\"}");
            Intent settings = shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
            // The settings screen is started from the application, not from an activity, which is
            // why FLAG_ACTIVITY_NEW_TASK must be set.
            assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

            NativeHandler handler = new NativeHandler();
            ReactNativeEnv.getInstance().registerNativeCallback("BridgeTest_Native", handler);
            postNative(bridge, "{\"type\":\"BridgeTest_Native\",\"body\":{\"k\":\"v\"}}");
            // Only the body object reaches the handler, as JSON text; the type field serves for
            // routing and is not passed on.
            assertEquals("[{\"k\":\"v\"}]", handler.got.toString());
        } finally {
            bridge(); // the event bus goes back to the manager's context
        }
    }

    @Test
    public void postNativeForResultAnswersUserIdRoutesTheRestAndAnswersEmptyWithoutHandler() throws Exception {
        User.getInstance().setCookieUserID("u1");
        // requestUserID is answered by the bridge itself with a JSON string holding the User's
        // userID.
        bridge().postNativeForResult("{\"type\":\"requestUserID\",\"body\":{}}", js);
        assertEquals("u1", new JSONObject((String) answers.get(0)).getString("userID"));

        // With React_HomePager registered as null, this HomeScroll_OnScroll call gets the empty
        // string, read later as answers.get(1).
        ReactNativeEnv.getInstance().registerNativeCallback("React_HomePager", null);
        bridge().postNativeForResult("{\"type\":\"HomeScroll_OnScroll\",\"body\":{\"y\":1}}", js);
        NativeHandler pager = new NativeHandler();
        ReactNativeEnv.getInstance().registerNativeCallback("React_HomePager", pager);
        bridge().postNativeForResult("{\"type\":\"HomeScroll_OnScroll\",\"body\":{\"y\":2}}", js);
        assertTrue(pager.got.isEmpty()); // delivered on the main thread
        // Once the looper runs, the pager handler receives the y:2 body and answers it. This shows
        // HomeScroll_OnScroll is routed to the React_HomePager handler.
        shadowOf(Looper.getMainLooper()).idle();

        NativeHandler other = new NativeHandler();
        ReactNativeEnv.getInstance().registerNativeCallback("BridgeTest_Result", other);
        bridge().postNativeForResult("{\"type\":\"BridgeTest_Result\",\"body\":{\"k\":\"v\"}}", js);
        // BridgeTest_None has no handler registered, so it is answered with the empty string at
        // index 4.
        bridge().postNativeForResult("{\"type\":\"BridgeTest_None\",\"body\":{}}", js);

        assertEquals("", answers.get(1));
        assertEquals("answer {\"y\":2}", answers.get(2));
        assertEquals("answer {\"k\":\"v\"}", answers.get(3));
        assertEquals("", answers.get(4));
    }
}
