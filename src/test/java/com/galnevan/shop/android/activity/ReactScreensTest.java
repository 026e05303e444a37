/*
 * Starts each React Native-hosted screen under Robolectric and talks to it the way JS does:
 * through MainReactContextModule.postNative or postNativeForResult, with a JSON envelope whose
 * type is the screen's simple class name. The checks cover the module start seen in the
 * ReactInstanceManager log, the screen registering itself as the native callback, lifecycle
 * reaching the manager, and progress dialogs opening and closing. They also cover the intents each
 * command starts, with data in the "bundle" extra, and the values that result calls return. fresh
 * clears User and any open PromptManager progress dialog, since both are singletons shared across
 * tests.
 */
package com.galnevan.shop.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.reactnative.env.ReactNativeEnv;
import com.galnevan.shop.android.reactnative.rnmodule.basemodule.MainReactContextModule;
import com.galnevan.shop.android.util.PromptManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    /**
     * Started activities are read from the application's shadow, so one next() helper serves every
     * screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() {
        User.getInstance().clearData();
        PromptManager.getInstance(app).closeProgressDialog();
    }

    /**
     * setup runs the whole start-up lifecycle. The "bundle" extra is only added when a bundle is
     * given, so a null bundle starts the screen with no extra at all.
     */
    private static <T extends Activity> T start(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** What JS sends through PCNativeBridge to the native callback the screen registered. */
    private static String call(Activity screen, String body) {
        // For a ReactGoldSellerActivity and body {"type":"finishPage"}, this returns
        // {"type":"ReactGoldSellerActivity","body":{"type":"finishPage"}}. The body is inserted as
        // raw text, so it must already be valid JSON.
        return "{\"type\":\"" + screen.getClass().getSimpleName() + "\",\"body\":" + body + "}";
    }

    private static MainReactContextModule bridge() {
        // Each call builds a new module on the manager's current React context. The cast expects
        // that context to be a ReactApplicationContext.
        return new MainReactContextModule(
                (ReactApplicationContext) ReactNativeEnv.getReactInstanceManager().getCurrentReactContext());
    }

    private static void js(Activity screen, String body) {
        bridge().postNative(call(screen, body));
        // Idling the main looper runs any work the screen posted, such as showing a dialog or
        // starting an activity, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object jsResult(Activity screen, String body) {
        // A one-element array lets the lambda store the answer. It is read right after the call,
        // so a callback that runs later leaves the result null.
        Object[] answer = new Object[1];
        bridge().postNativeForResult(call(screen, body), args -> answer[0] = args[0]);
        return answer[0];
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpened(Class<?> screen, String key, String value) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getBundleExtra("bundle").getString(key));
    }

    private static boolean started(String jsApp) {
        // This is a prefix match over every log item for the tag, so a module counts as started as
        // soon as any line begins with the given text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactInstanceManager")) {
            if (item.msg.startsWith("run JS app " + jsApp)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachScreenStartsItsModuleAndRegistersForJsCalls() {
        Object[][] screens = {
                {ReactGoldSellerActivity.class, "goldseller"}, {ReactMyFrightOrderActivity.class, "frightorder"},
                {ReactMyRushGroupBuyActivity.class, "rushgroup"}, {ReactMyShareGetMoneyActivity.class, "share_money"},
                {ReactPromotionActivity.class, "promotion"}, {ReactProductSortActivity.class, "sort"},
                {ReactRegisterPhoneActivity.class, "register_phone"},
                {ReactRegisterPasswordActivity.class, "register_password"},
                {ReactRegisterSuccessActivity.class, "register_success"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            Activity activity = start(type, null);
            // The trailing space stops a module name from matching a longer name that begins with
            // it.
            assertTrue(type.getSimpleName(), started("galnevan_android_" + screen[1] + " "));
            // The screen registers itself under its simple class name, the same name call() puts
            // in the envelope's type. That is how JS calls reach it.
            assertSame(activity, ReactNativeEnv.getInstance().getNativeCallback(type.getSimpleName()));
        }

        start(ReactProductListActivity.class, bundle("categoryId", "7"));
        // The product list passes its "bundle" extra to JS as props. Here that is categoryId=7,
        // and it shows up in the logged start line.
        assertTrue(started("galnevan_android_productlist (no JS engine) props=Bundle[{categoryId=7}]"));

        // Clearing the log first means the emptiness check only sees what the search screen
        // logged, and it starts no module.
        ShadowLog.clear();
        start(ReactSearchActivity.class, null);
        assertTrue(ShadowLog.getLogsForTag("ReactInstanceManager").isEmpty());
    }

    @Test
    public void lifecycleReachesTheManagerAndBackClosesTheScreen() {
        ReactInstanceManager manager = ReactNativeEnv.getReactInstanceManager();
        ActivityController<ReactPromotionActivity> screen = Robolectric.buildActivity(ReactPromotionActivity.class).setup();
        // Pausing moves the shared manager to BEFORE_RESUME, resuming moves it to RESUMED, and
        // destroying the screen moves it to BEFORE_CREATE.
        screen.pause();
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());
        screen.resume();
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());

        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());

        // The search screen, which starts no module, also finishes on back.
        ReactSearchActivity plain = start(ReactSearchActivity.class, null);
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void progressShowsAndClosesOnEveryScreen() {
        // Each row holds the screen, the JSON key it reads, the show command and the close
        // command. The register screens use actType, showProgress and closeProgress, and the rest
        // use type with the classify commands.
        Object[][] screens = {
                {ReactMyFrightOrderActivity.class, "type", "classifyshowProgressDialog", "classifycloseProgressDialog"},
                {ReactMyRushGroupBuyActivity.class, "type", "classifyshowProgressDialog", "classifycloseProgressDialog"},
                {ReactMyShareGetMoneyActivity.class, "type", "classifyshowProgressDialog", "classifycloseProgressDialog"},
                {ReactPromotionActivity.class, "type", "classifyshowProgressDialog", "classifycloseProgressDialog"},
                {ReactProductListActivity.class, "type", "classifyshowProgressDialog", "classifycloseProgressDialog"},
                {ReactProductSortActivity.class, "type", "classifyshowProgressDialog", "classifycloseProgressDialog"},
                {ReactRegisterPhoneActivity.class, "actType", "showProgress", "closeProgress"},
                {ReactRegisterPasswordActivity.class, "actType", "showProgress", "closeProgress"},
                {ReactRegisterSuccessActivity.class, "actType", "showProgress", "closeProgress"}};
        for (Object[] row : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) row[0], null);
            // Resetting the dialog shadow means getLatestDialog returns only this screen's dialog,
            // not one left by an earlier row.
            ShadowDialog.reset();
            js(screen, "{\"" + row[1] + "\":\"" + row[2] + "\"}");
            Dialog progress = ShadowDialog.getLatestDialog();
            // The null check is folded into the assertion, so a missing dialog fails with the
            // screen's name instead of a NullPointerException.
            assertTrue(screen.getClass().getSimpleName(), progress != null && progress.isShowing());
            js(screen, "{\"" + row[1] + "\":\"" + row[3] + "\"}");
            assertFalse(screen.getClass().getSimpleName(), progress.isShowing());
        }
    }

    @Test
    public void goldSellerAndFrightOrderOpenTheirWebPagesAndClose() {
        ReactGoldSellerActivity gold = start(ReactGoldSellerActivity.class, null);
        js(gold, "{\"type\":\"goSellerShopDetail\",\"storeid\":\"42\"}");
        // The store URL is built from the storeid field, 42 here, and opened in PetroWebActivity
        // as H5Url.
        assertOpened(PetroWebActivity.class, "H5Url", "http://shop.example/store/42");
        js(gold, "{\"type\":\"finishPage\"}");
        assertTrue(gold.isFinishing());

        ReactMyFrightOrderActivity orders = start(ReactMyFrightOrderActivity.class, null);
        js(orders, "{\"type\":\"toOrderDetail\",\"webUrl\":\"http://shop.example/order/1\"}");
        assertOpened(PetroWebActivity.class, "H5Url", "http://shop.example/order/1");
    }

    @Test
    public void productScreensOpenTheProductDetail() {
        // All four screens handle gotoResultActivity the same way: body.productId 123 is appended
        // to the product detail URL as "/123".
        Class<?>[] screens = {ReactMyRushGroupBuyActivity.class, ReactMyShareGetMoneyActivity.class,
                ReactPromotionActivity.class, ReactProductListActivity.class};
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) type, null);
            js(screen, "{\"type\":\"gotoResultActivity\",\"body\":{\"productId\":\"123\"}}");
            assertOpened(PetroWebActivity.class, "H5Url", AppConstant.WEBURL_PRODUCTDETAILURL + "/123");
        }
        Activity list = start(ReactProductListActivity.class, null);
        // With no productId in the body, the bare detail URL is opened with no slash added.
        js(list, "{\"type\":\"gotoResultActivity\",\"body\":{}}");
        assertOpened(PetroWebActivity.class, "H5Url", AppConstant.WEBURL_PRODUCTDETAILURL);
    }

    @Test
    public void productSortOpensAdvertsAndCategoryLists() {
        ReactProductSortActivity sort = start(ReactProductSortActivity.class, null);
        // The advertiselink is opened as the web page's H5Url.
        js(sort, "{\"type\":\"advList\",\"advertisetype\":\"\",\"advertiselink\":\"http://shop.example/adv\"}");
        assertOpened(PetroWebActivity.class, "H5Url", "http://shop.example/adv");

        js(sort, "{\"type\":\"searchPanel\",\"defaultWord\":\"tea\"}");
        assertOpened(ReactSearchActivity.class, "searchDefault", "tea");

        // categoryInfo is a JSON string inside the JSON body, so it is escaped twice. The list
        // screen then gets categoryId 9, categoryName n, and source "3" from the screen itself.
        js(sort, "{\"type\":\"categoryInfo\",\"categoryInfo\":\"{\\\"categoryId\\\":\\\"9\\\",\\\"categoryName\\\":\\\"n\\\"}\"}");
        Intent list = next();
        assertEquals(ReactProductListActivity.class.getName(), list.getComponent().getClassName());
        Bundle props = list.getBundleExtra("bundle");
        assertEquals("9", props.getString("categoryId"));
        assertEquals("n", props.getString("categoryName"));
        assertEquals("3", props.getString("source"));
    }

    @Test
    public void registerGoesFromPhoneToPasswordToSuccessAndCloses() {
        // Each register step's toNextPage opens the next screen: phone goes to password, and
        // password goes to success.
        js(start(ReactRegisterPhoneActivity.class, null), "{\"actType\":\"toNextPage\"}");
        assertEquals(ReactRegisterPasswordActivity.class.getName(), next().getComponent().getClassName());
        js(start(ReactRegisterPasswordActivity.class, null), "{\"actType\":\"toNextPage\"}");
        assertEquals(ReactRegisterSuccessActivity.class.getName(), next().getComponent().getClassName());
        ReactRegisterSuccessActivity success = start(ReactRegisterSuccessActivity.class, null);
        js(success, "{\"actType\":\"toNextPage\"}");
        // On the success screen, toNextPage starts nothing, and only finishPage closes the screen.
        assertNull(next());
        js(success, "{\"actType\":\"finishPage\"}");
        assertTrue(success.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void resultCallsAnswerStatusBarUidImeiAndSearchHint() {
        Resources system = Resources.getSystem();
        // The platform's status_bar_height dimension is read in pixels at xhdpi. The screen is
        // expected to answer half of it, rounded, so 50 px would give 25. Math.round on a float
        // gives an int, so the answer must be an Integer to be equal.
        int px = app.getResources().getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"));
        // The permission is granted so that getImei can read the device ID at all.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // getUid answers with the cookie user ID set here.
        User.getInstance().setCookieUserID("u7");
        Class<?>[] screens = {ReactMyRushGroupBuyActivity.class, ReactMyShareGetMoneyActivity.class, ReactPromotionActivity.class};
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) type, bundle("searchDefault", "tea"));
            assertEquals(type.getSimpleName(), Math.round(px / 2f), jsResult(screen, "{\"type\":\"getStatusBarHeight\"}"));
            assertEquals("u7", jsResult(screen, "{\"type\":\"getUid\"}"));
            assertEquals("tea", jsResult(screen, "{\"type\":\"defaultHintSearchStr\"}"));
            shadowOf(phone).setDeviceId("356938035643809");
            assertEquals("356938035643809", jsResult(screen, "{\"type\":\"getImei\"}"));
            shadowOf(phone).setDeviceId(null); // an emulator
            // When the device ID is null, getImei answers with an empty string instead of null.
            assertEquals("", jsResult(screen, "{\"type\":\"getImei\"}"));
        }
    }
}
