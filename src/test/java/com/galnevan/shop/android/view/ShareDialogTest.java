/*
 * Checks the share dialog opened through ModelManager's share model. Each step opens it for a URL,
 * taps one button and reads the outcome from toasts, the clipboard and started activities. A
 * platform whose package is not installed gives a failure toast and starts nothing. Once the
 * package is installed through the shadow package manager, its panel sends an intent to that
 * package with the title as subject and the link at the end of the text.
 */
package com.galnevan.shop.android.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.manager.ModelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    static final String PAGE = "http://shop.example/product/8";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The share dialog as the web screens open it, then a tap on one of its buttons. */
    private ShareDialog shareAndTap(String url, int button) {
        // Each call opens a new dialog and takes it as the latest dialog, so one test can open and
        // tap several in a row.
        ModelManager.getInstance().getShareModel().showShareNotRequest(activity, "新品", "新品", "", url);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        return dialog;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void platformsWithoutTheirAppReportFailure() {
        // share_sina_panel closes the dialog with a failure toast, and share_wechat_panel reports
        // its client missing. Neither may start an activity.
        assertFalse(shareAndTap(PAGE, R.id.share_sina_panel).isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        shareAndTap(PAGE, R.id.share_wechat_panel);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installedPlatformGetsTitleAndLink() {
        install("com.tencent.mm");
        shareAndTap(PAGE, R.id.share_wechat_circle_panel);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("新品", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(PAGE));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboardAndCloseDismisses() {
        assertFalse(shareAndTap(PAGE, R.id.share_copy_panel).isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

        // An empty URL must leave the clipboard alone: the toast reports nothing to share, and
        // PAGE from the earlier copy stays.
        shareAndTap("", R.id.share_copy_panel);
        assertEquals("没有可分享的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, clipboard.getText().toString());

        // share_delete must close the dialog.
        assertFalse(shareAndTap(PAGE, R.id.share_delete).isShowing());
    }
}
