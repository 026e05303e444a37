/*
 * Robolectric tests for PetroWebLandscapeActivity, the landscape web screen, built straight from
 * an intent carrying fromPages and H5Url in a nested "bundle". They check the manifest
 * orientation, page load, title, sharing through the copy panel, app links caught by the page
 * client, saved-state restore, back handling through history and fullscreen video, both file
 * chooser paths and downloads. As on the portrait screen, fromPages 14 shows the share button and
 * 27 hides it.
 */
package com.galnevan.shop.android.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static com.galnevan.shop.android.activity.PetroWebActivityTest.PAGE;
import static com.galnevan.shop.android.activity.PetroWebActivityTest.back;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PetroWebLandscapeActivityTest {

    /**
     * Opens from page 14, the case with the share button.
     */
    static PetroWebLandscapeActivity open() {
        return screen(14).get();
    }

    static ActivityController<PetroWebLandscapeActivity> screen(int fromPages) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromPages", fromPages);
        bundle.putString("H5Url", PAGE);
        // The extras sit in a Bundle stored under "bundle", not directly on the intent.
        Intent intent = new Intent().putExtra("bundle", bundle);
        return Robolectric.buildActivity(PetroWebLandscapeActivity.class, intent).setup();
    }

    /**
     * Expects the latest dialog to be a showing ShareDialog, presses its copy panel, and returns
     * what the clipboard then holds.
     */
    private static String copiedLink(PetroWebLandscapeActivity web) {
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_copy_panel).performClick();
        return ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void landscapeScreenLoadsThePageWithTitleBarShareAndLinks() throws Exception {
        PetroWebLandscapeActivity web = open();
        // Orientation is read from the manifest entry through the package manager, not from the
        // running activity.
        ActivityInfo info = web.getPackageManager().getActivityInfo(
                new ComponentName(web, PetroWebLandscapeActivity.class), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, info.screenOrientation);
        assertEquals(PAGE, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.lsrb_title_right_btn).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.left_textname).getVisibility());

        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "活动");
        assertEquals("活动", ((TextView) web.findViewById(R.id.title)).getText().toString());

        web.findViewById(R.id.lsrb_title_right_btn).performClick();
        assertEquals(PAGE, copiedLink(web));

        // The app links go through the same page client.
        User.getInstance().setCurrentMemberUsername("alice");
        try {
            // Returning true means the page client handled the app link itself instead of the
            // WebView loading it.
            assertTrue(shadowOf(web.webView).getWebViewClient()
                    .shouldOverrideUrlLoading(web.webView, "petro://appview/businessshare"));
            // businessshare shares the current page with the username appended as a query
            // parameter, so alice gives PAGE?username=alice.
            assertEquals(PAGE + "?username=alice", copiedLink(web));
        } finally {
            User.getInstance().clearData();
        }
        assertTrue(shadowOf(web.webView).getWebViewClient()
                .shouldOverrideUrlLoading(web.webView, "petro://appview/gocart"));
        // gocart opens another screen with page 4 in its bundle and closes this one.
        assertEquals(4, shadowOf(web).getNextStartedActivity().getBundleExtra("bundle").getInt("page"));
        assertTrue(web.isFinishing());

        // Opened from page 27, the title bar gets no share button.
        assertEquals(View.GONE, screen(27).get().findViewById(R.id.lsrb_title_right_btn).getVisibility());
    }

    @Test
    public void restoredScreenKeepsThePageTheUserWasOn() {
        ActivityController<PetroWebLandscapeActivity> screen = screen(14);
        shadowOf(screen.get().webView).pushEntryToHistory(PAGE + "/more");
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved);
        // No intent is given, so the URL must come from the saved Bundle.
        PetroWebLandscapeActivity restored = Robolectric.buildActivity(PetroWebLandscapeActivity.class).setup(saved).get();
        assertEquals(PAGE + "/more", shadowOf(restored.webView).getLastLoadedUrl());
    }

    @Test
    public void backCloseAndFullScreenVideo() {
        PetroWebLandscapeActivity web = open();
        ShadowWebView page = shadowOf(web.webView);
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory(PAGE + "/more");
        page.pushEntryToHistory(PAGE + "/most");
        web.findViewById(R.id.lsrb_title_back_btn).performClick();
        // The title back button steps back in history once instead of closing.
        assertEquals(1, page.getGoBackInvocations());

        View video = new View(web);
        boolean[] hidden = {false};
        page.getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup container = (ViewGroup) video.getParent();
        assertTrue(container.getParent() == web.getWindow().getDecorView());
        assertEquals(View.INVISIBLE, web.webView.getVisibility());
        // Back during fullscreen only leaves fullscreen; history is not touched until the next
        // press.
        back(web);
        assertTrue(hidden[0]);
        assertNull(container.getParent());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        back(web);
        // The count is 2: one from the title button and one from this back key.
        assertEquals(2, page.getGoBackInvocations());
        assertFalse(web.isFinishing());

        // The close text finishes the screen despite remaining history.
        web.findViewById(R.id.left_textname).performClick();
        assertTrue(web.isFinishing());

        PetroWebLandscapeActivity noHistory = open();
        // Without history, the back key closes the screen.
        back(noHistory);
        assertTrue(noHistory.isFinishing());
    }

    @Test
    public void fileChooserResultsAndDownloads() {
        PetroWebLandscapeActivity web = open();
        WebChromeClient chrome = shadowOf(web.webView).getWebChromeClient();
        Uri photo = Uri.parse("content://media/external/images/1");
        List<Uri[]> picks = new ArrayList<>();
        chrome.onShowFileChooser(web.webView, picks::add, new PetroWebActivityTest.Params());
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        // The array chooser uses request code 2, as on the portrait screen.
        assertEquals(2, request.requestCode);
        shadowOf(web).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picks.get(0));

        List<Uri> single = new ArrayList<>();
        ((LandscapeChromeClient) chrome).openFileChooser(single::add, "image/*", "");
        request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        // A cancelled legacy pick delivers a null Uri, whereas on the portrait screen the array
        // path answers a cancel with an empty array.
        shadowOf(web).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, single.size());
        assertNull(single.get(0));

        String file = "http://shop.example/files/manual.pdf";
        // Downloads open the file URL in an ACTION_VIEW activity.
        shadowOf(web.webView).getDownloadListener().onDownloadStart(file, "ua", "attachment", "application/pdf", 10);
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(file), view.getData());
    }
}
