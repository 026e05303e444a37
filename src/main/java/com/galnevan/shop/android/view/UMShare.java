/*
 * Like Share, but also reports the share outcome to a PCBribery. The result comes through
 * UMShareResultListener once the share SDK answers, or as onSuccess(false) at once when the
 * required client app is missing. For WEIXIN and WEIXIN_CIRCLE, both install checks must pass
 * before sharing.
 */
package com.galnevan.shop.android.view;

import android.app.Activity;

import com.zendarel.library.tools.PCBribery;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.util.Util;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShare {
    Activity activity;
    private UMShareAPI shareApi;

    public UMShare(Activity activity) {
        this.activity = activity;
        this.shareApi = UMShareAPI.get(activity);
        Config.IsToastTip = false;
    }

    /**
     * 分享到各个平台操作
     *
     * @param media 分享类型
     */
    public void performShare(SHARE_MEDIA media, PCBribery bribery, ShareAction shareAction) {
        // bribery must be non-null, because it goes to the result listener and is called directly
        // on the not-installed path.
        boolean canShare = true;
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN) || !shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                canShare = false;
            }
        }
        if (canShare) {
            shareAction.setPlatform(media).setCallback(new UMShareResultListener(this, bribery)).share();
        } else {
            // Reported through onSuccess with false, whereas the listener reports SDK errors and
            // cancels through onFailure(false).
            bribery.onSuccess(false);
            Util.showToast(activity, activity.getString(R.string.sharing_noinstallweixinclient));
        }
    }

    /**
     * 是否可以分享
     *
     * @param platform 分享平台
     */
    private boolean canShareTo(SHARE_MEDIA platform) {
        boolean canShare = true;
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN) || !shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                canShare = false;
            }
        }
        return canShare;
    }
}
