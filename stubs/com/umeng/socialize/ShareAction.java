// Stand-in for the Umeng share SDK's ShareAction: builds a share and sends it to the chosen
// platform's app as an ACTION_SEND text (text and link); a platform whose app is not installed
// reports onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private static final String TAG = "ShareAction";

    private final Activity activity;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        Log.i(TAG, "share to " + platform + ": " + title + " | " + text + " | " + targetUrl + " | " + media);
        if (platform == null || !UMShareAPI.get(activity).isInstall(activity, platform)) {
            fail(new IllegalStateException("app for " + platform + " is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The image set by withMedia only reaches the log above, and the intent carries plain text
        // alone, unlike the Umeng SDK, which attaches that image to the share.
        intent.setType("text/plain");
        intent.setPackage(UMShareAPI.appPackage(platform));
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (targetUrl != null) {
            body.append(body.length() > 0 ? " " : "").append(targetUrl);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(e);
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private void fail(Throwable t) {
        Log.w(TAG, "share to " + platform + " failed: " + t.getMessage());
        if (callback != null) {
            callback.onError(platform, t);
        }
    }
}
