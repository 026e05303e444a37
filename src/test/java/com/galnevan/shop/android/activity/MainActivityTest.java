/*
 * Robolectric tests for MainActivity's five-tab foot bar. A click swaps the shown fragment, the
 * title and the selected foot item. A "page" extra picks the tab at launch, or through a new
 * intent read at resume. Recreation keeps the tab, and a single back press only shows the exit
 * hint. The LocalShop rule sends any request the screens make to a local mock server.
 */
package com.galnevan.shop.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.fragment.BBSFragment;
import com.galnevan.shop.android.fragment.DiscoveryFragment;
import com.galnevan.shop.android.fragment.HomeFragment;
import com.galnevan.shop.android.fragment.MaimiFragment;
import com.galnevan.shop.android.fragment.MemberFragment;
import com.galnevan.shop.android.manager.ModelManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * LocalShop starts a fresh fail-fast mock server before each test and shuts it down after.
     */
    @Rule
    public final LocalShop shop = new LocalShop();

    /** The one fragment in the content frame that is added and not hidden. */
    static Fragment shownTab(MainActivity main) {
        // Idles the main looper first, so pending fragment transactions have run before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Skips null slots the fragment list may hold, as well as fragments that are added but
            // hidden.
            if (f != null && f.isAdded() && !f.isHidden()) {
                // Fails as soon as a second visible fragment turns up, so at most one tab may
                // show; if none does, null is returned and the callers' instanceof checks fail.
                assertEquals("one tab shown", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    static Intent toPage(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        // Nests the page number in a Bundle stored under "bundle", the shape MainActivity reads
        // for its page choice.
        return new Intent().putExtra("bundle", bundle);
    }

    @Test
    public void footBarSwitchesTheFiveTabsAndTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownTab(main) instanceof HomeFragment);

        // Home comes last so every click moves to a different tab; entries at the same index in
        // foot, tab and title belong together.
        int[] foot = {R.id.foot_custom_discovery, R.id.foot_custom_bbs, R.id.foot_custom_shopcar,
                R.id.foot_custom_member, R.id.foot_custom_home};
        Class<?>[] tab = {DiscoveryFragment.class, BBSFragment.class, MaimiFragment.class,
                MemberFragment.class, HomeFragment.class};
        int[] title = {R.string.home_discovery, R.string.home_bbs, R.string.home_shopcar,
                R.string.home_member, R.string.home_home};
        for (int i = 0; i < foot.length; i++) {
            main.findViewById(foot[i]).performClick();
            assertEquals(tab[i], shownTab(main).getClass());
            assertEquals(main.getString(title[i]), main.getTitle());
            assertTrue(main.findViewById(foot[i]).isSelected());
        }
        // Five tabs added once each, however often they are shown; each React tab runs its own app.
        main.findViewById(R.id.foot_custom_member).performClick();
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
        for (String app : new String[]{"home", "discovery", "member"}) {
            assertTrue(ShadowLog.getLogsForTag("ReactInstanceManager").stream()
                    .anyMatch(l -> l.msg.contains("run JS app galnevan_android_" + app + " ")));
        }
    }

    @Test
    public void pageExtraPicksTheTabAtCreateAndThroughNewIntentAtResume() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, toPage(MainActivity.MemberPage)).setup();
        MainActivity main = controller.get();
        assertTrue(shownTab(main) instanceof MemberFragment);
        // The foot bar state and the page constant share the same numbers, so the launch extra
        // also sets the bar.
        assertEquals(MainActivity.MemberPage, ModelManager.getInstance().getFootBar().getCurrentFootState());
        // The launch request is acted on once: a later resume without a new intent keeps the tab.
        main.findViewById(R.id.foot_custom_home).performClick();
        controller.pause().resume();
        assertTrue(shownTab(main) instanceof HomeFragment);

        controller.pause().newIntent(toPage(MainActivity.ShopCarPage)).resume();
        assertTrue(shownTab(main) instanceof MaimiFragment);
        assertEquals(main.getString(R.string.home_shopcar), main.getTitle());
        assertEquals(MainActivity.ShopCarPage, ModelManager.getInstance().getFootBar().getCurrentFootState());

        controller.pause().newIntent(toPage(MainActivity.BBSPage)).resume();
        assertTrue(shownTab(main) instanceof BBSFragment);
    }

    @Test
    public void stateSaveAndRestoreKeepTheTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.foot_custom_discovery).performClick();
        // Idling commits the click's fragment change before recreate saves state.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one from its saved instance state.
        MainActivity recreated = controller.recreate().get();
        assertTrue(shownTab(recreated) instanceof DiscoveryFragment);
        assertTrue(recreated.findViewById(R.id.foot_custom_discovery).isSelected());
        // Home must no longer be selected, which shows the bar was restored rather than reset to
        // its default.
        assertFalse(recreated.findViewById(R.id.foot_custom_home).isSelected());
    }

    @Test
    public void backOnceOnlyHintsAndASecondPressAfterTheWindowHintsAgain() throws Exception {
        // A second press within 1.5 s ends the process (System.exit), which a test cannot run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // false means the key press was not consumed; the first press only shows the home_exit
        // toast.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.home_exit), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1600); // the screen reads the wall clock
        // Clearing toasts makes the next check prove that a new toast appeared, not the earlier
        // one.
        ShadowToast.reset();
        // 1.6 s is past the 1.5 s window, so this press counts as a first press again and hints
        // rather than exits.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.home_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
