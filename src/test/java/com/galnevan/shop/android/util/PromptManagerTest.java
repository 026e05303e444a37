/*
 * Checks the prompts shown on a plain activity, found through Robolectric's shadows as the latest
 * dialog or toast. These are the single progress dialog and the no-network alert of PromptManager,
 * the text toasts of Util.showToast, and the typed toasts of ToastAlone. ToastAlone keeps a static
 * shared toast, so the tests that depend on it clear it first.
 */
package com.galnevan.shop.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.view.ToastAlone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromptManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void progressDialogShowsOnceAndCloses() {
        PromptManager prompt = PromptManager.getInstance(activity);
        // Closes any progress dialog left showing, so the one found after showProgressDialog is
        // this test's own.
        prompt.closeProgressDialog();

        prompt.showProgressDialog();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomProgress);
        assertTrue(progress.isShowing());
        // A second show while one is open must not build another dialog, so the latest dialog
        // stays the same object.
        prompt.showProgressDialog();
        assertSame(progress, ShadowDialog.getLatestDialog());

        prompt.closeProgressDialog();
        assertFalse(progress.isShowing());
    }

    @Test
    public void dismissedNoNetworkAlertIsBuiltAfresh() {
        PromptManager prompt = PromptManager.getInstance(activity);
        prompt.showNoNetWork();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());

        first.dismiss();
        // Runs the main looper so anything the dismissal posts has run. The next showNoNetWork
        // must then build a new alert rather than reshow the dismissed one.
        shadowOf(Looper.getMainLooper()).idle();
        prompt.showNoNetWork();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void toastsShowTheirText() {
        Util.showToast(activity, "已加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        Util.showToast(activity, "second");
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // A null text shows no toast, so the shown count stays as it was.
        Util.showToast(activity, null);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /** As in a fresh process: no shared toast yet. */
    private static void noSharedToast() throws Exception {
        // set(null, null) works here because the field is static; for a static field, Field.set
        // ignores the object argument.
        Field shared = ToastAlone.class.getDeclaredField("sharedToast");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    @Test
    public void typedToastShowsEachCallsMessage() throws Exception {
        noSharedToast();
        // A NoNet toast with null text comes first. The second call must then show its own message
        // in the toast_message view, not the first call's.
        ToastAlone.showToast(activity, ToastAlone.NoNet, null, true);
        Toast toast = ToastAlone.showToast(activity, ToastAlone.Normal, "second", true);
        assertEquals("second", ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString());
    }

    @Test
    public void plainToastAfterATypedOneIsATextToast() throws Exception {
        noSharedToast();
        ToastAlone.showToast(activity, ToastAlone.SetSuccess, null, true);
        Util.showToast(activity, "plain");
        // A custom-view toast cannot take setText (it throws on a device).
        assertNull(ShadowToast.getLatestToast().getView());
    }
}
