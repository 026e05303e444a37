/*
 * Share SDK callback for Share that shows one toast per outcome (success, error or cancel) in the
 * activity of the Share that created it. The platform and error details are not passed on to the
 * user.
 */
package com.galnevan.shop.android.view;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.util.Util;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果监听器
 */
final class ShareResultListener implements UMShareListener {

    final Share share;

    ShareResultListener(Share share) {
        this.share = share;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Util.showToast(share.activity, share.activity.getString(R.string.sharing_yes));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Util.showToast(share.activity, share.activity.getString(R.string.sharing_failure));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Util.showToast(share.activity, share.activity.getString(R.string.sharing_cancel));
    }
}
