/*
 * Bottom slip dialog offering SINA, WEIXIN and WEIXIN_CIRCLE sharing, link copying, an explain
 * button and a close button. showShare builds a ShareAction from the given title, text, link and
 * image, keeps the link for copying, then shows the dialog. A click on a platform hands that
 * action to Share, or to UMShare when a PCBribery was given so that it also hears the result.
 * Every click dismisses the dialog. The background image depends on whether the activity is in
 * landscape.
 */
package com.galnevan.shop.android.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zendarel.library.tools.PCBribery;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.util.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog extends BaseSlipDialog implements View.OnClickListener {

    /**
     * showShare builds its ShareAction and images on this activity, not on the one passed to it.
     * This activity is also used for the clipboard, string resources and toasts.
     */
    private Activity activity;
    /**
     * Built by showShare and null before that, so the platform buttons rely on showShare having
     * been called instead of plain show().
     */
    private ShareAction shareAction;
    /**
     * Kept from an earlier showShare call when a later call passes an empty link, so copying can
     * put that earlier link on the clipboard.
     */
    private String shareUrl;
    /**
     * Null with the one-argument constructor, in which case shares go through Share instead of
     * UMShare.
     */
    private PCBribery bribery;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public ShareDialog(Activity activity, PCBribery bribery) {
        super(activity);
        this.activity = activity;
        this.bribery = bribery;
    }

    @Override
    public View getLayout() {
        return getLayoutInflater().inflate(R.layout.layout_share, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout shareRL = (RelativeLayout) findViewById(R.id.shaerrl);
        Button shareExplain = (Button) findViewById(R.id.share_explain);
        View shareSinaPanel = findViewById(R.id.share_sina_panel);
        View shareWechatPanel = findViewById(R.id.share_wechat_panel);
        View shareWechatCPanel = findViewById(R.id.share_wechat_circle_panel);
        View shareCopyPanel = findViewById(R.id.share_copy_panel);
        Button shareDelete = (Button) findViewById(R.id.share_delete);
        // Chosen once, when the dialog is first created, from the activity's orientation at that
        // moment.
        if (isScreenChange()) {//横屏
            shareRL.setBackgroundResource(R.drawable.rulebg_xx);
        } else {//竖屏
            shareRL.setBackgroundResource(R.drawable.rulebg);
        }
        shareExplain.setOnClickListener(this);
        shareSinaPanel.setOnClickListener(this);
        shareWechatPanel.setOnClickListener(this);
        shareWechatCPanel.setOnClickListener(this);
        shareCopyPanel.setOnClickListener(this);
        shareDelete.setOnClickListener(this);


    }

    /**
     * Returns true only for landscape; portrait and undefined orientations both give false.
     */
    public boolean isScreenChange() {

        Configuration mConfiguration = this.activity.getResources()
                .getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }

    /**
     * 显示分享窗口
     *
     * @param activity
     * @param titleStr
     * @param content
     * @param resId
     * @param targetUrl
     */
    public void showShare(Activity activity, String titleStr, String content,
                          String resId, String targetUrl) {
        // PCTextUtils.isStringEmpty decides which inputs are used. Each empty value is simply left
        // off the action.
        if (!PCTextUtils.isStringEmpty(targetUrl)) {
            this.shareUrl = targetUrl;
        }

        shareAction = new ShareAction(this.activity);
        if (!PCTextUtils.isStringEmpty(titleStr)) {
            shareAction.withTitle(titleStr);
        }
        if (!PCTextUtils.isStringEmpty(content)) {
            shareAction.withText(content);
        }
        if (!PCTextUtils.isStringEmpty(targetUrl)) {
            shareAction.withTargetUrl(targetUrl);
        }
        // Without an image path the launcher icon is shared, so every action carries an image.
        if (!PCTextUtils.isStringEmpty(resId)) {
            shareAction.withMedia(new UMImage(this.activity, resId));
        } else {
            shareAction.withMedia(new UMImage(this.activity, R.mipmap.ic_launcher));
        }

        this.show();

    }


    /**
     * 去各个分享平台分享
     *
     * @param shareMedia
     */
    private void shareTo(SHARE_MEDIA shareMedia) {

        // With a PCBribery, UMShare reports success or failure to it as well as showing toasts.
        if (bribery != null) {
            UMShare umShare = new UMShare(activity);
            umShare.performShare(shareMedia, bribery, shareAction);
        } else {
            Share share = new Share(activity);
            share.performShare(shareMedia, shareAction);
        }
    }


    @Override
    public void onClick(View v) {
        // Platform and copy clicks fall through to the dismiss at the end. share_explain matches
        // no case, so it only dismisses the dialog.
        switch (v.getId()) {
            case R.id.share_sina_panel://分享到新浪微博
                shareTo(SHARE_MEDIA.SINA);
                break;
            case R.id.share_wechat_panel://分享到微信
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_wechat_circle_panel://分享到微信朋友圈
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_copy_panel://复制分享地址
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // With no link stored by any showShare call, a toast says there is nothing to
                // share and the clipboard is left as it was.
                if (!TextUtils.isEmpty(shareUrl)) {
                    cmb.setText(shareUrl);
                    Util.showToast(activity, activity.getString(R.string.copylink_already));
                } else {
                    Util.showToast(activity, activity.getString(R.string.no_share_content));
                }
                break;
            case R.id.share_delete://撤销分享窗口
                dismiss();
                break;
        }
        this.dismiss();
    }
}
