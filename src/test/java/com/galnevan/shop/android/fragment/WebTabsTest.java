/*
 * Checks the cart and forum web tabs of the main screen through one routine, webTab. It opens the
 * tab from the foot bar, then checks the title bar, the loaded page, a reload on returning to the
 * tab, and the right button's toggle. The two tests differ only in foot button, web view id,
 * expected address and title string.
 */
package com.galnevan.shop.android.fragment;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.app.AppConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    /** Opens the tab from the foot bar, then checks its title, page, reload on show and edit toggle. */
    private static void webTab(int foot, int web, String url, int title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(foot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Title bar views are looked up inside the web view's parent, so they come from this tab's
        // layout and not another tab's.
        View page = (View) main.findViewById(web).getParent();
        ShadowWebView webView = shadowOf((android.webkit.WebView) main.findViewById(web));
        assertEquals(main.getString(title), ((TextView) page.findViewById(R.id.title)).getText().toString());
        // These tabs hide the title logo.
        assertEquals(View.GONE, page.findViewById(R.id.lsiv_title_logo).getVisibility());
        assertEquals(url, webView.getLastLoadedUrl());

        main.findViewById(R.id.foot_custom_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first show loads the page without reloading it, and leaving the tab does not reload
        // it either.
        assertEquals(0, webView.getReloadInvocations());
        main.findViewById(foot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back to the tab triggers exactly one reload.
        assertEquals(1, webView.getReloadInvocations());

        TextView right = (TextView) page.findViewById(R.id.lstv_right_name);
        page.findViewById(R.id.lsrb_title_right_btn).performClick();
        // Each click flips the label; two clicks bring back the first text, still visible.
        assertEquals("完成", right.getText().toString());
        page.findViewById(R.id.lsrb_title_right_btn).performClick();
        assertEquals("编辑", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void cartTab() {
        webTab(R.id.foot_custom_shopcar, R.id.maimiview, AppConstant.WEBURL_MIDIAN, R.string.home_shopcar);
    }

    @Test
    public void forumTab() {
        webTab(R.id.foot_custom_bbs, R.id.bbsview, AppConstant.WEBURL_BBS, R.string.home_bbs);
    }
}
