/*
 * Checks SettingActivity and SetAboutActivity against real cache, preference and cookie state. The
 * settings screen shows the version and cache size, and clears the caches only after the ask
 * dialog is agreed. The ask dialog's text size scales from a 1080-pixel design width. The logout
 * row appears only when login cookies exist, and using it sends /logout and clears the login
 * state, saved cookie and WebView cookies. loggedOut clears User and all WebView cookies before
 * each test, so every test starts logged out unless it sets cookies itself.
 */
package com.galnevan.shop.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.app.ConfigImageLoader;
import com.galnevan.shop.android.modelimpl.LocalCookieManagerImpl;
import com.galnevan.shop.android.modelimpl.User;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.zendarel.library.tools.PCSharedPrefUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    @Before
    public void loggedOut() {
        User.getInstance().clearData();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Returns the text of the TextView with the given id. A wrong id or view type throws here.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowVersionAndCacheAndClearCacheAfterAsking() throws Exception {
        // Writes 2048 bytes into Fresco's main file cache under the key "adv". 2048 / 1024 is the
        // 2.00KB expected below.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(new SimpleCacheKey("adv"), out -> out.write(new byte[2048]));
        DiskCache uilCache = ConfigImageLoader.getImageLoader().getDiskCache();
        // Saves 10 bytes in the Universal Image Loader disk cache so the test can check it is gone
        // after clearing. Even if these bytes are counted, 2058 / 1024 ≈ 2.0098 still prints as
        // 2.00KB.
        uilCache.save("http://shop.example/a.png", new ByteArrayInputStream(new byte[10]), null);
        assertTrue(uilCache.get("http://shop.example/a.png").exists());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.0", text(setting, R.id.vesion_number));
        String size = text(setting, R.id.image_cache_tv);
        assertEquals("2.00KB", size);
        // With no login cookies, the logout row stays hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.exitlogin_btn).getVisibility());

        setting.findViewById(R.id.setting_cleancache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The size text does not change while the dialog is open. Clearing waits for the agree
        // click.
        assertEquals(size, text(setting, R.id.image_cache_tv));
        ((View) ask.findViewById(R.id.agree_btn).getParent()).performClick();

        assertFalse(ask.isShowing());
        // After agreeing, the dialog closes, the size reads "0B", and the Universal Image Loader
        // entry is deleted.
        assertEquals("0B", text(setting, R.id.image_cache_tv));
        assertFalse(uilCache.get("http://shop.example/a.png").exists());
    }

    @Test
    public void askDialogTextScalesFromTheDesignWidth() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_cleancache).performClick();
        TextView warn = ShadowDialog.getLatestDialog().findViewById(R.id.window_warn_tv);
        // The warning text size is the screen width times 38 / 1080. A 1080-pixel-wide screen
        // gives 38 px, and 540 px gives 19 px.
        assertEquals(setting.getResources().getDisplayMetrics().widthPixels * 38 / 1080f, warn.getTextSize(), 0.01f);
    }

    @Test
    public void logoutRowShowsWhenLoggedInAndLogsOut() throws Exception {
        for (String cookie : new String[]{"zyppt_id=s1", "currentMemberUsername=tom", "uid=42"}) {
            // The three login cookies are set on the login URL. resetCookie then runs before the
            // screen is built, and the screen shows the logout row.
            CookieManager.getInstance().setCookie(AppConstant.WEBURL_LOGIN, cookie);
        }
        LocalCookieManagerImpl.resetCookie();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = setting.findViewById(R.id.exitlogin_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());

        // An empty response is queued so the logout request gets an answer.
        shop.server.enqueue(new MockResponse());
        logout.performClick();

        // takeRequest waits up to five seconds and returns null on timeout, which would make
        // getPath throw.
        assertEquals("/logout", shop.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertFalse(User.getInstance().getLoginstate());
        // After logout, the saved "localCookie" preference is empty and the login URL has no
        // WebView cookies left.
        assertEquals("", PCSharedPrefUtils.readStringFromSP(RuntimeEnvironment.getApplication(), "localCookie"));
        assertNull(CookieManager.getInstance().getCookie(AppConstant.WEBURL_LOGIN));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aboutShowsVersionWithSavedJsVersionElseManifestOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The text reads "version(JS version)". With no saved react_js_version, the version name
        // is used in both places. After "7" is saved, the second part becomes 7.
        assertEquals("1.0.0(1.0.0)", text(Robolectric.buildActivity(SetAboutActivity.class).setup().get(), R.id.version_num_tv));
        PCSharedPrefUtils.writeStringToSP(context, "react_js_version", "7");
        assertEquals("1.0.0(7)", text(Robolectric.buildActivity(SetAboutActivity.class).setup().get(), R.id.version_num_tv));
    }
}
