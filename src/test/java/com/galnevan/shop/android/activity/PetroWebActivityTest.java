/*
 * Robolectric tests for PetroWebActivity, the portrait web screen opened through the web kit
 * model's showWebPage. Each test builds the screen from the intent that call starts, then drives
 * the shadow WebView and its chrome and page clients directly. They cover the title bar,
 * saved-state restore, geolocation refusal, sharing, back handling through fullscreen video and
 * history, file chooser results and downloads. The fromPages value given at open changes the
 * screen: 14 gives a share button and back through history, while 27 removes the share button and
 * makes back close at once. A last test checks the X5 variant's layout.
 */
package com.galnevan.shop.android.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.manager.ModelManager;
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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PetroWebActivityTest {
    /**
     * Shared with PetroWebLandscapeActivityTest through a static import.
     */
    static final String PAGE = "http://shop.example/product/8";

    /** Opens the web screen the way the app does: WebGeneral.showWebPage from another screen. */
    static PetroWebActivity open(int fromPages) {
        // A plain started Activity serves only as the caller; its recorded next intent carries
        // whatever showWebPage put in.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ModelManager.getInstance().getWebKitModel().showWebPage(from, fromPages, PAGE);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PetroWebActivity.class, intent).setup().get();
    }

    static boolean back(Activity activity) {
        // Returns the screen's onKeyDown result, which is true when the screen consumed the back
        // press.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheUrlAndShowsWebTitleBarAndPageTitle() {
        PetroWebActivity web = open(14);
        // ShadowWebView records loadUrl calls, which shows the page URL arrived through the
        // intent.
        assertEquals(PAGE, shadowOf(web.webView).getLastLoadedUrl());
        // Title bar style 10: share button with its image, close text; no right text.
        assertEquals(View.VISIBLE, web.findViewById(R.id.lsrb_title_right_btn).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.lsiv_title_right_img).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.lstv_right_name).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.left_textname).getVisibility());

        // Invoked directly, as WebView would once the page reports its title.
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "商品详情");
        TextView title = web.findViewById(R.id.title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("商品详情", title.getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.lsiv_title_logo).getVisibility());
        // An empty title shows the logo instead.
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "");
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.lsiv_title_logo).getVisibility());

        // Opened from page 27, the title bar gets no share button.
        assertEquals(View.GONE, open(27).findViewById(R.id.lsrb_title_right_btn).getVisibility());
    }

    @Test
    public void restoredScreenKeepsThePageTheUserWasOn() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ModelManager.getInstance().getWebKitModel().showWebPage(from, 14, PAGE);
        ActivityController<PetroWebActivity> screen =
                Robolectric.buildActivity(PetroWebActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Moves the current page to PAGE plus /more, away from the launch URL.
        shadowOf(screen.get().webView).pushEntryToHistory(PAGE + "/more");
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved);
        // Built with no intent, only the saved Bundle, so the URL can come only from the saved
        // WebView state.
        PetroWebActivity restored = Robolectric.buildActivity(PetroWebActivity.class).setup(saved).get();
        assertEquals(PAGE + "/more", shadowOf(restored.webView).getLastLoadedUrl());
    }

    @Test
    public void pagesAreNotGrantedTheLocation() {
        // Starts true, so only a callback called with allow false passes; if the callback is never
        // called, the value stays true and the test fails.
        boolean[] allowed = {true};
        shadowOf(open(14).webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(
                "http://any.example", (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
    }

    @Test
    public void titleBarSharesBacksThroughHistoryAndCloses() {
        PetroWebActivity web = open(14);
        web.findViewById(R.id.lsrb_title_right_btn).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The copy panel puts the current page URL on the clipboard.
        dialog.findViewById(R.id.share_copy_panel).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getText().toString());

        ShadowWebView page = shadowOf(web.webView);
        // Two entries let the shadow report canGoBack, so the title back button goes back a page
        // instead of closing.
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory(PAGE + "/more");
        web.findViewById(R.id.lsrb_title_back_btn).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The left close text finishes the screen even with history left.
        web.findViewById(R.id.left_textname).performClick();
        assertTrue(web.isFinishing());

        // A fresh screen has no history, so the same back button closes it.
        PetroWebActivity noHistory = open(14);
        noHistory.findViewById(R.id.lsrb_title_back_btn).performClick();
        assertTrue(noHistory.isFinishing());
    }

    @Test
    public void backKeyLeavesFullScreenThenGoesBackThenCloses() {
        PetroWebActivity web = open(14);
        ShadowWebView page = shadowOf(web.webView);
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory(PAGE + "/more");
        View video = new View(web);
        boolean[] hidden = {false};
        // Entering fullscreen video moves the view into a container on the window decor, hides the
        // WebView with INVISIBLE and sets FLAG_FULLSCREEN.
        page.getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup container = (ViewGroup) video.getParent();
        assertTrue(container.getParent() == web.getWindow().getDecorView());
        assertEquals(View.INVISIBLE, web.webView.getVisibility());
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back while fullscreen is consumed: it fires the hide callback, detaches the container,
        // shows the WebView and clears the flag, all without history navigation.
        assertTrue(back(web));
        assertTrue(hidden[0]);
        assertNull(container.getParent());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertEquals(0, web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0, page.getGoBackInvocations());

        // With fullscreen gone, back goes one page back in history.
        back(web);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // Once history reports nothing to go back to, back finishes the screen.
        page.setCanGoBack(false);
        back(web);
        assertTrue(web.isFinishing());

        // Opened from page 27, back closes the screen even with web history.
        PetroWebActivity bind = open(27);
        shadowOf(bind.webView).setCanGoBack(true);
        back(bind);
        assertEquals(0, shadowOf(bind.webView).getGoBackInvocations());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void fileChooserResultsReachThePage() {
        PetroWebActivity web = open(14);
        WebChromeClient chrome = shadowOf(web.webView).getWebChromeClient();
        List<Uri[]> picks = new ArrayList<>();
        // The array-based chooser starts its pick activity under request code 2; the method
        // reference adapts picks::add to the callback.
        chrome.onShowFileChooser(web.webView, picks::add, new Params());
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        Uri photo = Uri.parse("content://media/external/images/1");
        // receiveResult routes the reply to the screen's onActivityResult, which hands the picked
        // Uri to the page as a one-element array.
        shadowOf(web).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // A cancelled pick answers with an empty array.
        chrome.onShowFileChooser(web.webView, picks::add, new Params());
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Each of the two chooser calls was answered once.
        assertEquals(2, picks.size());
        assertArrayEquals(new Uri[]{photo}, picks.get(0));
        assertEquals(0, picks.get(1).length);

        // The older single-Uri openFileChooser uses request code 1 and delivers the photo itself
        // rather than an array.
        List<Uri> single = new ArrayList<>();
        ((PetroChromeClient) chrome).openFileChooser(single::add, "image/*", "");
        request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        shadowOf(web).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, single.size());
        assertEquals(photo, single.get(0));
    }

    @Test
    public void downloadOpensItsUrlOutsideTheApp() {
        PetroWebActivity web = open(14);
        String file = "http://shop.example/files/manual.pdf";
        // A download starts an outside ACTION_VIEW activity for the file URL.
        shadowOf(web.webView).getDownloadListener().onDownloadStart(file, "ua", "attachment", "application/pdf", 10);
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(file), view.getData());
    }

    @Test
    public void x5ScreenShowsItsLayoutUnderTheTitleBar() {
        // Started without any intent extras.
        PetroWebX5Activity x5 = Robolectric.buildActivity(PetroWebX5Activity.class).setup().get();
        ViewGroup content = x5.findViewById(android.R.id.content);
        // The content root holds a single child, the layout that carries the title bar views found
        // below.
        assertEquals(1, content.getChildCount());
        assertNotNull(x5.findViewById(R.id.title_container));
        assertNotNull(x5.findViewById(R.id.lsrb_title_back_btn));
    }

    /**
     * Minimal FileChooserParams for an image pick: createIntent returns an ACTION_GET_CONTENT
     * image intent, and the other values are fixed. The landscape tests reuse it.
     */
    static final class Params extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
