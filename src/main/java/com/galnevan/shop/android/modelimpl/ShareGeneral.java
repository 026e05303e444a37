/*
 * Implements the share model in two ways: the dialog methods reuse one lazily created ShareDialog,
 * and showShare fills a reusable Umeng ShareAction and passes it to Share.performShare for a
 * single platform. Each method replaces an empty content string with a default label before
 * sharing, while null content is left as it is. Because the dialog and the action are each created
 * once per instance, they stay bound to the first Activity passed in.
 */
package com.galnevan.shop.android.modelimpl;

import android.app.Activity;

import com.zendarel.library.tools.PCBribery;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.model.IShareModel;
import com.galnevan.shop.android.view.Share;
import com.galnevan.shop.android.view.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareGeneral implements IShareModel {
    private ShareDialog shareDialog;
    ShareAction shareAction;

    /**
     * 弹出分享对话框
     *
     * @param activity 触发分享的Activity
     * @param title    分享标题
     * @param content  分享的内容
     * @param imageURL 图片链接
     * @param shareURL 分享的链接地址
     */
    @Override
    public void showShareNotRequest(Activity activity, String title, String content, String imageURL, String shareURL) {
        if ("".equals(content)) {
            content = "@示例商城";
        }

        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
        }

        shareDialog.showShare(activity, title, content, imageURL, shareURL);
    }

    /**
     * 友盟直接分享到指定平台
     *
     * @param title    分享标题
     * @param content  分享的内容
     * @param imageURL 图片链接
     * @param share_media 分享平台
     * @param shareURL 分享的链接地址
     */
    @Override
    public void showShare(Activity activity, SHARE_MEDIA share_media, String title, String content, String imageURL, String shareURL) {
        if ("".equals(content)) {
            content = "@示例商城";
        }
        Share share = new Share(activity);

        // The action is kept across calls and a field is only set when its value is non-empty, so
        // a title, text or link left empty now keeps the value from an earlier call.
        if (shareAction == null) {
            shareAction = new ShareAction(activity);
        }

        if (!PCTextUtils.isStringEmpty(title)) {
            shareAction.withTitle(title);
        }

        if (!PCTextUtils.isStringEmpty(content)) {
            shareAction.withText(content);
        }

        if (!PCTextUtils.isStringEmpty(shareURL)) {
            shareAction.withTargetUrl(shareURL);
        }

        // An empty image URL or the literal "ic" falls back to the launcher icon resource; any
        // other value is loaded as an image URL.
        if (PCTextUtils.isStringEmpty(imageURL) || "ic".equals(imageURL)) {
            shareAction.withMedia(new UMImage(activity, R.mipmap.ic_launcher));
        } else {
            shareAction.withMedia(new UMImage(activity, imageURL));
        }
        share.performShare(share_media, shareAction);
    }

    /**
     * 自定义分享
     *
     * @param activity 触发分享的Activity
     * @param title    分享标题
     * @param content  分享的内容
     * @param imageURL 图片链接
     * @param shareUrl 分享的链接地址
     * @param bribery  回调
     */
    @Override
    public void ShowShareScreendirection(Activity activity, String tag, String title, String content, String imageURL,
                                         String shareUrl, PCBribery bribery) {
        if ("".equals(content)) {
            content = "@示例商城";
        }

        // The bribery is used only when the dialog is first created; later calls keep whatever
        // callback the existing dialog was built with.
        if (shareDialog == null) {
            if (bribery != null) {
                shareDialog = new ShareDialog(activity, bribery);
            } else {
                shareDialog = new ShareDialog(activity);
            }
        }

        shareDialog.showShare(activity, title, content, imageURL, shareUrl);
    }

    /**
     * Fills the shared action by the same rules as showShare, including the empty or "ic" image
     * fallback, and returns that same reused instance.
     */
    private ShareAction buildShareAction(Activity activity, String title, String content, String imageURL, String shareURL) {
        if (shareAction == null) {
            shareAction = new ShareAction(activity);
        }

        if (!PCTextUtils.isStringEmpty(title)) {
            shareAction.withTitle(title);
        }

        if (!PCTextUtils.isStringEmpty(content)) {
            shareAction.withText(content);
        }

        if (!PCTextUtils.isStringEmpty(shareURL)) {
            shareAction.withTargetUrl(shareURL);
        }

        if (PCTextUtils.isStringEmpty(imageURL) || "ic".equals(imageURL)) {
            shareAction.withMedia(new UMImage(activity, R.mipmap.ic_launcher));
        } else {
            shareAction.withMedia(new UMImage(activity, imageURL));
        }
        return shareAction;
    }


}
